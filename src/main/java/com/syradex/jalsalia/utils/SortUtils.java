/*
 * Sorts a list in place by a property read reflectively from each item. The public sortBy methods
 * supply a comparator for the property values. sort wraps that comparator with the direction sign
 * and hands it to Collections.sort. read looks the property up on every comparison, not once per
 * item, so a getter runs twice per comparison.
 */
package com.syradex.jalsalia.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list by a property of its items. The property is named by a method (called with args)
 * or a field; a getter name such as "getInitial" also finds the field "initial". Order "DESC"
 * sorts descending, anything else ascending; the sort is stable.
 */
public class SortUtils {

    public static <T> void sortByString(List<T> list, String name, Class<?>[] parameterTypes, Object[] args, String order) {
        sort(list, name, parameterTypes, args, order, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // Null sorts as the empty string, so in ascending order nulls come before any
                // non-empty text.
                return String.valueOf(a == null ? "" : a).compareTo(String.valueOf(b == null ? "" : b));
            }
        });
    }

    public static <T> void sortByLong(List<T> list, String name, Class<?>[] parameterTypes, Object[] args, String order) {
        sort(list, name, parameterTypes, args, order, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Long.compare(toLong(a), toLong(b));
            }
        });
    }

    private static long toLong(Object value) {
        // Null counts as 0, and other non-numbers are parsed as text: "12" works, while "abc"
        // throws NumberFormatException out of the sort.
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(value.toString());
    }

    private static <T> void sort(List<T> list, final String name, final Class<?>[] parameterTypes, final Object[] args,
                                 String order, final Comparator<Object> comparator) {
        // Null, empty and one-item lists return at once, so their properties are never read.
        if (list == null || list.size() < 2) {
            return;
        }
        // Multiplying by the sign keeps ties at 0, so equal items stay in input order in both
        // directions.
        final int sign = "DESC".equalsIgnoreCase(order) ? -1 : 1;
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return sign * comparator.compare(read(a, name, parameterTypes, args), read(b, name, parameterTypes, args));
            }
        });
    }

    private static Object read(Object item, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            // getMethod finds only public methods, inherited ones included; null parameterTypes
            // means a no-argument method.
            Method method = item.getClass().getMethod(name, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            return method.invoke(item, args);
        } catch (NoSuchMethodException e) {
            String fieldName = name;
            if (name.startsWith("get") && name.length() > 3) {
                // "getInitial" becomes "initial"; getField also finds only public fields.
                fieldName = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            }
            try {
                Field field = item.getClass().getField(fieldName);
                return field.get(item);
            } catch (ReflectiveOperationException e1) {
                throw new IllegalArgumentException("no property " + name + " in " + item.getClass(), e1);
            }
        } catch (ReflectiveOperationException e) {
            // Access failures and exceptions thrown by the getter itself surface as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
