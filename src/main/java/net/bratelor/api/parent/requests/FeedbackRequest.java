/*
 * Immutable request wrapping one Feedback object, stored as passed and returned unchanged by its
 * getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Feedback;

public class FeedbackRequest extends BaseEntity {
    private final Feedback feedback;

    public FeedbackRequest(Feedback feedback) {
        this.feedback = feedback;
    }

    public Feedback getFeedback() {
        return feedback;
    }
}
