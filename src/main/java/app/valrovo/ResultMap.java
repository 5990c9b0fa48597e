/*
 * A raw HashMap subclass with no members, giving the map type its own name.
 */
package app.valrovo;

import java.util.HashMap;

public final class ResultMap extends HashMap {}
