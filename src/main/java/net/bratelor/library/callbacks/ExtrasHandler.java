package net.bratelor.library.callbacks;

import android.os.Bundle;

/**
 * Takes the extras a screen was started with.
 */
public interface ExtrasHandler
{
	void handleExtras(Bundle args);
}
