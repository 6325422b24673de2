package net.bratelor.lagoon2.callbacks;

/**
 * What the lock screen (LockActivity or the overlay) hears from its fragments and views. Closing
 * dismisses the block, an unlock by PIN or by the parent's account lets the app through.
 */
public interface AccessibilityCallback {

    /** The blocked app may be used. */
    void onAppPassed();

    /** The block stays: leave for the home screen. */
    void onBlockDismissed();

    void onOverlayShown();

    void onOverlayHidden();

    /** The close button was tapped. */
    default void onCloseRequested() {
        onBlockDismissed();
    }

    /** The parent forgot the password of the account used to unlock. */
    default void onForgotPasswordRequested() {
    }

    /** The parent signed in with the account. */
    default void onAccountReady() {
        onAppPassed();
    }

    /** The right PIN was entered. */
    default void onPinUnlocked() {
        onAppPassed();
    }
}
