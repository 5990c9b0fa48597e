// Stand-in for the routine SDK's action parameters (actions.ActionParameters): the parameters of one
// routine action request, by name, as the routine app sent them.
package actions;

import java.util.HashMap;

public final class ActionParameters {
    public final HashMap<String, Object> parameters = new HashMap<>();
}
