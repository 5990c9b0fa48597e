/*
 * Plain holder for two mutable lists with no logic; either stays null until assigned.
 */
package app.viewmodel;

import java.util.ArrayList;

public final class ItemLists {
    public ArrayList items;
    public ArrayList alternates;
}
