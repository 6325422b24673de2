/*
 * Shared base for the selection dialogs, adding nothing to StateContentFragment.
 */
package net.bratelor.parent.dialogs.selection;

import net.bratelor.library.ui.state.StateContentFragment;

public abstract class BaseSelectionDialog<T> extends StateContentFragment<T>
{

}
