package app.valrovo;

/**
 * The mobile service helper of SamsungAccountHelper.updateToken, one per process: the session it
 * connects, the latch that the session's connection result opens, and the profile client that
 * exists while the session is connected.
 */
public final class WelcomePermissionItemHolder {
    public static WelcomePermissionItemHolder instance;
    public Object session;
    public Object latch;
    public Object profileClient;
}
