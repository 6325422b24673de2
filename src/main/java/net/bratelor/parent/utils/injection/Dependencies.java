/*
 * Declares no members; SavedStateFactory passes an implementation as a ViewModel's first
 * constructor argument.
 */
package net.bratelor.parent.utils.injection;

public interface Dependencies {

}
