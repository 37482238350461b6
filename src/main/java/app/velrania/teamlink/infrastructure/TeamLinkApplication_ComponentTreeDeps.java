/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package app.velrania.teamlink.infrastructure;

public final class TeamLinkApplication_ComponentTreeDeps {
}
