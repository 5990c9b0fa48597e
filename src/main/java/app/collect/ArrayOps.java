/*
 * Static helpers over arrays for lookup, copying, filtering, joining and conversion to lists, sets
 * and sequences. Many of them first pass the receiver array to NullChecks.checkParameter under the
 * name "<this>". contains builds on indexOf, and joinToString builds on appendElements. Empty and
 * one-element inputs get a static empty collection or a one-element collection instead of a full
 * copy.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import checks.NullChecks;
import functions.ElementTransform;
import logging.Logger;
import reflection.ReflectionUtils;
import sequences.EmptyItemSequence;
import sequences.ItemSequence;
import sequences.SourceSequence;
import sets.SetFactory;

public abstract class ArrayOps extends ReflectionUtils {
    /**
     * True when indexOf finds a match, so a null element matches a null slot and any other element
     * is compared with its own equals.
     */
    public static boolean contains(Object[] array, Object element) {
        NullChecks.checkParameter(array, "<this>");
        return indexOf(array, element) >= 0;
    }

    /**
     * Copies endIndex - startIndex bytes: for startIndex 2 and endIndex 5, source[2..4] lands at
     * destination[destinationOffset..destinationOffset+2]. System.arraycopy throws if either range
     * runs past its array.
     */
    public static void copyBytes(int destinationOffset, int startIndex, int endIndex, byte[] source, byte[] destination) {
        NullChecks.checkParameter(source, "<this>");
        NullChecks.checkParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Same copy for int arrays, but endIndex comes last in the parameter list, so a call cannot be
     * moved between this and copyBytes by position alone.
     */
    public static void copyInts(int destinationOffset, int startIndex, int[] source, int[] destination, int endIndex) {
        NullChecks.checkParameter(source, "<this>");
        NullChecks.checkParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Object version of the same copy; System.arraycopy also handles source and destination being
     * one array with overlapping ranges.
     */
    public static void copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        NullChecks.checkParameter(source, "<this>");
        NullChecks.checkParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    // Bits of mask select default values for the arguments left out by the caller.
    public static void copyInto$default(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        // Mask 12, for example, sets bits 4 and 8, so startIndex becomes 0 and endIndex becomes
        // source.length while the caller's destinationOffset is kept, copying the whole source to
        // that offset.
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    public static Object[] copyOfRangeChecked(int fromIndex, int toIndex, Object[] array) {
        NullChecks.checkParameter(array, "<this>");
        // ReflectionUtils.checkToIndex receives toIndex and the length before the copy; on its
        // own, Arrays.copyOfRange accepts a toIndex past the end and pads the result with nulls.
        ReflectionUtils.checkToIndex(toIndex, array.length);
        Object[] copyOfRange = Arrays.copyOfRange(array, fromIndex, toIndex);
        NullChecks.checkExpression(copyOfRange, "copyOfRange(...)");
        return copyOfRange;
    }

    public static void fill(Object[] array, com.google.android.material.datepicker.v_2 value, int fromIndex, int toIndex) {
        NullChecks.checkParameter(array, "<this>");
        // Writes value into slots fromIndex up to, but not including, toIndex; Arrays.fill throws
        // if the range is reversed or lies outside the array.
        Arrays.fill(array, fromIndex, toIndex, value);
    }

    /**
     * Keeps the non-null elements in array order; an empty or all-null array gives an empty list.
     */
    public static ArrayList filterNotNull(Object[] array) {
        ArrayList arrayList = new ArrayList();
        for (Object element : array) {
            if (element != null) {
                arrayList.add(element);
            }
        }
        return arrayList;
    }

    public static Object first(Object[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return array[0];
    }

    /**
     * Returns null both for an empty array and for one whose first slot is null, so the result
     * alone cannot tell these apart.
     */
    public static Object firstOrNull(Object[] array) {
        if (array.length == 0) {
            return null;
        }
        return array[0];
    }

    public static Integer getOrNull(int[] array, int index) {
        NullChecks.checkParameter(array, "<this>");
        // Valid indexes run from 0 to length - 1: for a length-3 array, -1 and 3 give null while 2
        // gives the boxed value.
        if (index < 0 || index > array.length - 1) {
            return null;
        }
        return Integer.valueOf(array[index]);
    }

    public static int indexOf(Object[] array, Object element) {
        NullChecks.checkParameter(array, "<this>");
        int index = 0;
        int nullIndex = 0;
        // A null element is matched by identity, because calling equals on it would throw;
        // otherwise element.equals is called with each slot, so null slots compare without error.
        // The first match wins, and -1 means none.
        if (element == null) {
            int length = array.length;
            while (nullIndex < length) {
                if (array[nullIndex] == null) {
                    return nullIndex;
                }
                nullIndex++;
            }
        } else {
            int length = array.length;
            while (index < length) {
                if (element.equals(array[index])) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    public static final void appendElements(Object[] array, StringBuilder buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, ElementTransform transform) {
        NullChecks.checkParameter(array, "<this>");
        NullChecks.checkParameter(separator, "separator");
        NullChecks.checkParameter(prefix, "prefix");
        NullChecks.checkParameter(postfix, "postfix");
        NullChecks.checkParameter(truncated, "truncated");
        buffer.append(prefix);
        // count is raised before the limit test, so the separator is written even before the
        // element that trips the limit. With limit 2 on [a, b, c], separator ", " and truncated
        // "...", the body is "a, b, ..."; a negative limit never truncates.
        int count = 0;
        for (Object element : array) {
            count++;
            if (count > 1) {
                buffer.append(separator);
            }
            if (limit >= 0 && count > limit) {
                break;
            } else {
                // Rendering each element, with or without transform, is left to
                // ReflectionUtils.appendElement.
                ReflectionUtils.appendElement(buffer, element, transform);
            }
        }
        if (limit >= 0 && count > limit) {
            buffer.append(truncated);
        }
        buffer.append(postfix);
    }

    public static String joinToString(Object[] array, String prefix, String postfix, ElementTransform transform) {
        StringBuilder sb = new StringBuilder();
        // The separator is empty and the limit is -1, so elements run together and are never cut:
        // [a, b] with prefix "<" and postfix ">" gives "<ab>", and the "..." text is never used.
        appendElements(array, sb, "", prefix, postfix, -1, "...", transform);
        String result = sb.toString();
        NullChecks.checkExpression(result, "toString(...)");
        return result;
    }

    public static Object last(Object[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        // Reading index length - 1 works only because the empty case has already thrown above.
        return array[array.length - 1];
    }

    public static Object single(Object[] array) {
        NullChecks.checkParameter(array, "<this>");
        int length = array.length;
        // Zero elements throws NoSuchElementException and more than one throws
        // IllegalArgumentException; only length 1 returns a value.
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length == 1) {
            return array[0];
        }
        throw new IllegalArgumentException("Array has more than one element.");
    }

    public static List toList(Object[] array) {
        NullChecks.checkParameter(array, "<this>");
        int length = array.length;
        // Zero elements yields BillingController.empty and one element a Logger.listOfOne list.
        // Longer arrays are copied into a new ArrayList through a SettingWriter wrapper, so later
        // writes to the array do not reach that list.
        return length != 0 ? length != 1 ? new ArrayList(new SettingWriter(array, false)) : Logger.listOfOne(array[0]) : BillingController.empty;
    }

    public static Set toSet(Object[] array) {
        NullChecks.checkParameter(array, "<this>");
        int length = array.length;
        if (length != 0) {
            if (length != 1) {
                // Capacity comes from WifiStatus.mapCapacity of the length; insertion keeps
                // first-seen order and drops duplicates, so [a, b, a] gives {a, b}.
                LinkedHashSet linkedHashSet = new LinkedHashSet(WifiStatus.mapCapacity(array.length));
                for (Object element : array) {
                    linkedHashSet.add(element);
                }
                return linkedHashSet;
            }
            return SetFactory.setOfOne(array[0]);
        }
        return WelcomePermissionItemHolder.empty;
    }

    public static List asList(Object[] array) {
        NullChecks.checkParameter(array, "<this>");
        // Arrays.asList returns a fixed-size view backed by the array: set writes through to the
        // array, and add or remove throw UnsupportedOperationException.
        List asList = Arrays.asList(array);
        NullChecks.checkExpression(asList, "asList(...)");
        return asList;
    }

    public static ItemSequence asSequence(Object[] array) {
        // Empty arrays share EmptyItemSequence.instance; any other array gets a SourceSequence
        // built with 2 and the array.
        if (array.length == 0) {
            return EmptyItemSequence.instance;
        }
        return new SourceSequence(2, array);
    }
}
