package app.velrania.teamlink.infrastructure;

/**
 * Injector interface for {@link TeamLinkApplication}.
 */
public interface TeamLinkApplication_GeneratedInjector {
  /**
   * Callers pass an application that already exists. This fills its fields rather than creating
   * it.
   */
  void injectTeamLinkApplication(TeamLinkApplication teamLinkApplication);
}
