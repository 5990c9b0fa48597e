/*
 * Callback receiving one boolean consent decision; implementations decide what follows.
 */
package app.consent;

public interface ChoiceListener {

    void onChoice (boolean consent);

}
