/*
 * Passes an intent's extras to handleBundle; a null intent, or one without extras, passes null.
 */
package net.bratelor.library.callbacks;

import android.content.Intent;
import android.os.Bundle;

/**
 * Interface for handling intent data
 */
public interface IntentBundleHandler
{
	default void handleIntent(Intent intent)
	{
		Bundle extras = null;

		if (intent != null)
			extras = intent.getExtras();

		handleBundle(extras);
	}

	void handleBundle(Bundle data);
}
