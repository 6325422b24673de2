package net.bratelor.lagoon2.utils.blocking;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.bratelor.lagoon2.R;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Tracks the PIN state
 * <p/>
 */
public final class PinHelper {

    /**
     * Original PIN to verify the entered
     */
    private final String originalPin;

    /**
     * The entered PIN string
     */
    private final StringBuilder enteredPin;

    /**
     * Dots indicating entered digits
     */
    private final TextView dot0;
    /**
     * Dot N stands for digit N+1. "Enabled" means that digit is entered, and "selected" shows the
     * blink or lock state.
     */
    private final TextView dot1;
    private final TextView dot2;
    private final TextView dot3;

    /**
     * Handler to postpone some operations
     */
    private final Handler handler;

    /**
     * Animator that blinks dots as an error
     */
    private final ValueAnimator shakeAnimator;

    /**
     * Number of input failed attempts
     */
    private int failedAttempts = 0;

    /**
     * Whether a lockout happened already, so the next one is long.
     */
    private boolean longLockoutUsed = false;

    /**
     * Enable user input
     */
    private boolean inputEnabled = true;

    /**
     * Creates a helper
     *
     * @param originalPin  original PIN
     * @param dot0         1st digit
     * @param dot1         2nd digit
     * @param dot2         3rd digit
     * @param dot3         4th digit
     */
    public PinHelper(String originalPin, TextView dot0, TextView dot1, TextView dot2, TextView dot3) {
        this.dot0 = dot0;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;

        this.originalPin = originalPin;

        this.enteredPin = new StringBuilder();
        this.handler = new Handler();

        // define animation that blinks digits as an error indicator
        shakeAnimator = ValueAnimator.ofInt(0, 5);
        // Animates values 0..5 over 1000 ms. Dots are selected on 0, 2 and 4, so the blink ends on
        // 5 with the dots deselected.
        shakeAnimator.setDuration(1000);
        shakeAnimator.addUpdateListener(animator -> blinkDots(dot0, dot1, dot2, dot3, animator));
    }

    public void onKeypadClick(View view) {

        // While locked, every key is ignored, including backspace and clear.
        if (!inputEnabled) {
            return;
        }

        // end() jumps to the final value 5, so the dots are deselected before the new key is
        // applied.
        if (shakeAnimator.isRunning()) {
            shakeAnimator.end();
        }

        // handle key pressing
        switch (view.getId()) {

            case R.id.btn_pin_button_0:
                appendDigit(0);
                break;

            case R.id.btn_pin_button_1:
                appendDigit(1);
                break;

            case R.id.btn_pin_button_2:
                appendDigit(2);
                break;

            case R.id.btn_pin_button_3:
                appendDigit(3);
                break;

            case R.id.btn_pin_button_4:
                appendDigit(4);
                break;

            case R.id.btn_pin_button_5:
                appendDigit(5);
                break;

            case R.id.btn_pin_button_6:
                appendDigit(6);
                break;

            case R.id.btn_pin_button_7:
                appendDigit(7);
                break;

            case R.id.btn_pin_button_8:
                appendDigit(8);
                break;

            case R.id.btn_pin_button_9:
                appendDigit(9);
                break;

            case R.id.btn_pin_button_backspace:
                deleteLastDigit();
                break;

            case R.id.btn_pin_button_clear:
                clearPin();
                break;
        }
    }

    //------------------------------------------------//
    // Control methods                                //
    //------------------------------------------------//

    /**
     * Appends a text to pin
     *
     * @param strNumber  a text digit.
     *
     * @return Newly generated PIN
     */
    private String appendPinText(String strNumber) {

        // Only lengths 0..3 append. A fifth press is dropped, so the entry never exceeds 4
        // characters.
        switch (this.enteredPin.length()) {

            case 0:
                this.enteredPin.append(strNumber);
                this.dot0.setEnabled(true);
                break;

            case 1:
                this.enteredPin.append(strNumber);
                this.dot1.setEnabled(true);
                break;

            case 2:
                this.enteredPin.append(strNumber);
                this.dot2.setEnabled(true);
                break;

            case 3:
                this.enteredPin.append(strNumber);
                this.dot3.setEnabled(true);
                break;
        }

        // returns the PIN after every change
        return getPin();
    }

    /**
     * Appends a digit to pin
     *
     * @param digit  a digit in range 0..9
     *
     * @return Newly generated PIN
     */
    private String appendDigit(int digit) {
        return this.appendPinText(Integer.toString(digit));
    }


    /**
     * Removes last digit
     */
    private void deleteLastDigit() {

        if (!TextUtils.isEmpty(this.enteredPin)) {

            // The dot of the last entered digit is at index length-1, and it is disabled before
            // that character is removed.
            switch (this.enteredPin.length()) {

                case 1:
                    this.dot0.setEnabled(false);
                    break;

                case 2:
                    this.dot1.setEnabled(false);
                    break;

                case 3:
                    this.dot2.setEnabled(false);
                    break;

                case 4:
                    this.dot3.setEnabled(false);
                    break;
            }

            this.enteredPin.deleteCharAt(this.enteredPin.length() - 1);

        }
    }

    /**
     * Clears the PIN
     */
    private void clearPin() {
        this.enteredPin.setLength(0);
        this.dot0.setEnabled(false);
        this.dot1.setEnabled(false);
        this.dot2.setEnabled(false);
        this.dot3.setEnabled(false);
    }

    /**
     * Resets the entered PIN
     */
    public void reset() {
        this.clearPin();
    }

    /**
     * Current PIN
     *
     * @return the entered PIN
     */
    public String getPin() {
        return this.enteredPin.toString();
    }

    /**
     * Is PIN fully entered
     *
     * @return pin is fully inputted
     */
    public boolean isComplete() {
        // Since input stops at 4 characters, this is true only at exactly 4.
        return this.enteredPin.length() >= 4;
    }

    /**
     * Verifies the PIN
     *
     * @return true if PIN pass the test
     */
    public boolean verifyPin() {

        boolean pinOk = false;

        // An empty entry is always rejected, whatever originalPin holds.
        if (!TextUtils.isEmpty(this.enteredPin)) {
            pinOk = TextUtils.equals(this.enteredPin, this.originalPin);
        }

        // The match result is returned even for an incomplete entry or locked input. Attempts are
        // counted only for a complete entry while input is enabled.
        if (this.inputEnabled &&
            this.isComplete()) {

            if (pinOk) {

                CrashLogger.logWarning("PinHelper", "Successful try");
            }
            else {

                CrashLogger.logWarning("PinHelper", "Failed try");

                // The third failure locks input, and earlier failures only blink. A success does
                // not reset the counter; only unlockInput does.
                if (++this.failedAttempts >= 3) {
                    this.lockInput();
                }
                else {

                    this.shakeAnimator.start();
                }
            }
        }

        return pinOk;
    }

    private static void blinkDots(TextView dot0, TextView dot1, TextView dot2, TextView dot3, ValueAnimator animator) {

        // check is dots displayed
        if (dot0 == null) {
            // Only dot0 is checked; the other dots are assumed to be present whenever dot0 is.
            return;
        }

        // blink on even animation values
        int value = (int) animator.getAnimatedValue();
        boolean selected = (value % 2 == 0);

        // set status
        dot0.setSelected(selected);
        dot1.setSelected(selected);
        dot2.setSelected(selected);
        dot3.setSelected(selected);
    }

    /**
     * Locks the input cause of many failed attempts
     */
    private void lockInput() {

        this.inputEnabled = false;
        this.dot0.setSelected(true);
        this.dot1.setSelected(true);
        this.dot2.setSelected(true);
        this.dot3.setSelected(true);

        // schedule unlock
        int delay = 300000;
        // The first lockout lasts 300000 ms (5 min) and every later one 600000 ms (10 min). The
        // flag is never cleared for the life of this helper.
        if (this.longLockoutUsed) {
            delay = 600000;
        }
        else {
            this.longLockoutUsed = true;
        }

        // The unlock runs on the looper of the thread that constructed the helper, and nothing
        // here removes the posted callback.
        this.handler.postDelayed(() -> this.scheduledUnlock(), delay);
    }

    /**
     * Method that performs unlock
     */
    private void scheduledUnlock() {
        unlockInput();
    }

    /**
     * Unlocks the input again after long timeout
     */
    private void unlockInput() {

        this.inputEnabled = true;
        this.dot0.setSelected(false);
        this.dot1.setSelected(false);
        this.dot2.setSelected(false);
        this.dot3.setSelected(false);
        // After an unlock, three more failures are needed before the next lockout.
        this.failedAttempts = 0;
    }
}
