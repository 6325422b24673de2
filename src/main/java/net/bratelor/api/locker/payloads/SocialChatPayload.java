/*
 * Holds one SocialChat returned by getSocialChat; this class never sets the field.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.SocialChat;

public class SocialChatPayload extends BaseEntity {

    private SocialChat socialChat;

    public SocialChat getSocialChat() {
        return socialChat;
    }
}
