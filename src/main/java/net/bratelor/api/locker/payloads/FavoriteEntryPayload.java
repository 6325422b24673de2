/*
 * Holds one Favorite returned by getFavorite; this class never assigns the field.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Favorite;

public class FavoriteEntryPayload extends BaseEntity {

    private Favorite favorite;

    public Favorite getFavorite() {
        return favorite;
    }
}
