/*
 * Plain JUnit checks, with no Android runtime, of three utilities: reflective sorting of entities
 * by a named field or getter, geohash encoding, and emoji removal.
 */
package com.syradex.jalsalia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syradex.jalsalia.brand.model.entity.BrandItemSearchEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class UtilsRulesTest {

    @Test
    public void sortReadsGetterNamesAsFieldsAndSortsDescending() {
        // The brand and city lists sort field-only entities by "getInitial"; city history by time, newest first.
        List<BrandItemSearchEntity> list = new ArrayList<BrandItemSearchEntity>();
        // Each code gives an initial letter and an id: C2, A3 and B1.
        for (String s : new String[]{"C2", "A3", "B1"}) {
            BrandItemSearchEntity e = new BrandItemSearchEntity();
            e.initial = s.substring(0, 1);
            e.id = Long.parseLong(s.substring(1));
            list.add(e);
        }
        // The getter name is read as the initial field. With no order argument the sort is
        // ascending, giving A, B, C.
        SortUtils.sortByString(list, "getInitial", null, null, null);
        assertEquals("ABC", list.get(0).initial + list.get(1).initial + list.get(2).initial);
        // Descending by id gives 3, 2, 1, so the initials come out as A, C, B.
        SortUtils.sortByLong(list, "id", null, null, "DESC");
        assertEquals("ACB", list.get(0).initial + list.get(1).initial + list.get(2).initial);
    }

    @Test
    public void geohashEncodesCoordinatesAndRefusesMissingOnes() {
        // Only the first 11 characters of the hash are compared.
        assertEquals("u4pruydqqvj", Geohash.encode("57.64911", "10.40744").substring(0, 11));
        // A null latitude yields null instead of a hash.
        assertNull(Geohash.encode(null, "10.40744"));
    }

    @Test
    public void emojiFilterKeepsTextAndDropsEmoji() {
        // Emoji are removed wherever they stand and the remaining characters keep their order; a
        // string of only emoji becomes empty.
        assertEquals("好a", EmojiFilter.filterEmoji("好😀a❤️").toString());
        assertEquals("", EmojiFilter.filterEmoji("😀👍").toString());
    }
}
