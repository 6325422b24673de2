/*
 * Implements Dependencies by holding the DependencyContainer that SavedStateFactory creates and
 * passes in.
 */
package net.bratelor.parent.utils.injection;

public class DependencyProvider implements Dependencies {

    private final DependencyContainer container;

    public DependencyProvider(DependencyContainer container) {
        this.container = container;
    }

}
