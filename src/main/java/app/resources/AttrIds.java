/*
 * Holds 37 fixed integer arrays of attribute IDs, plus named index constants giving positions
 * within them. Each styleableAttrsNIndexK constant equals K and pairs by name with the array
 * styleableAttrsN, so styleableAttrsN[styleableAttrsNIndexK] reads the entry at position K. The
 * same value can sit at different positions in different arrays, so an index constant is only
 * meaningful for its own array. Every field is static final, so the int indexes are compile-time
 * constants that Java inlines into the code that uses them.
 */
package app.resources;

/**
 * Attribute ID arrays, with the index of each attribute within its array.
 */
public final class AttrIds {
  /**
   * Positions within styleableAttrs1, which has eight entries, so indexes 0 through 7 cover the
   * whole array. Example: styleableAttrs1[styleableAttrs1Index3] reads the fourth entry,
   * 2130968937. Because each constant is inlined at compile time, a caller built against these
   * values keeps the old number until it is recompiled, so reordering an array means rebuilding
   * every user of its indexes.
   */
  public static final int styleableAttrs1Index0 = 0;
  public static final int styleableAttrs1Index1 = 1;
  public static final int styleableAttrs1Index2 = 2;
  public static final int styleableAttrs1Index3 = 3;
  public static final int styleableAttrs1Index4 = 4;
  public static final int styleableAttrs1Index5 = 5;
  public static final int styleableAttrs1Index6 = 6;
  public static final int styleableAttrs1Index7 = 7;

  /**
   * Indexes into the two-entry styleableAttrs2; index 1 selects the last entry, 2130969177.
   */
  public static final int styleableAttrs2Index0 = 0;
  public static final int styleableAttrs2Index1 = 1;

  /**
   * Seven indexes for styleableAttrs3, one per entry; index 6 is the last and selects 2130969677.
   */
  public static final int styleableAttrs3Index0 = 0;
  public static final int styleableAttrs3Index1 = 1;
  public static final int styleableAttrs3Index2 = 2;
  public static final int styleableAttrs3Index3 = 3;
  public static final int styleableAttrs3Index4 = 4;
  public static final int styleableAttrs3Index5 = 5;
  public static final int styleableAttrs3Index6 = 6;

  /**
   * Indexes 0 through 16 for styleableAttrs4, which holds 18 entries; position 17, value
   * 2130969430, has no named constant here. Index 16 selects 2130969427. These two values recur in
   * styleableAttrs6, styleableAttrs18, styleableAttrs22, styleableAttrs25 and styleableAttrs36 at
   * other positions, which is why each array carries its own set of index constants.
   */
  public static final int styleableAttrs4Index0 = 0;
  public static final int styleableAttrs4Index1 = 1;
  public static final int styleableAttrs4Index2 = 2;
  public static final int styleableAttrs4Index3 = 3;
  public static final int styleableAttrs4Index4 = 4;
  public static final int styleableAttrs4Index5 = 5;
  public static final int styleableAttrs4Index6 = 6;
  public static final int styleableAttrs4Index7 = 7;
  public static final int styleableAttrs4Index8 = 8;
  public static final int styleableAttrs4Index9 = 9;
  public static final int styleableAttrs4Index10 = 10;
  public static final int styleableAttrs4Index11 = 11;
  public static final int styleableAttrs4Index12 = 12;
  public static final int styleableAttrs4Index13 = 13;
  public static final int styleableAttrs4Index14 = 14;
  public static final int styleableAttrs4Index15 = 15;
  public static final int styleableAttrs4Index16 = 16;

  /**
   * styleableAttrs5 has 13 entries, but only position 3 is named here; it selects 2130968718, the
   * fourth value.
   */
  public static final int styleableAttrs5Index3 = 3;

  /**
   * Indexes for the 42-entry styleableAttrs6, the second-largest array. Positions 0 through 41 are
   * named except 38. Index 37 selects 2130969427, and the unnamed position 38 holds 2130969430.
   * Example: styleableAttrs6Index7 reads 2130968739, the first larger value after the seven
   * smaller ones at positions 0 through 6.
   */
  public static final int styleableAttrs6Index0 = 0;
  public static final int styleableAttrs6Index1 = 1;
  public static final int styleableAttrs6Index2 = 2;
  public static final int styleableAttrs6Index3 = 3;
  public static final int styleableAttrs6Index4 = 4;
  public static final int styleableAttrs6Index5 = 5;
  public static final int styleableAttrs6Index6 = 6;
  public static final int styleableAttrs6Index7 = 7;
  public static final int styleableAttrs6Index8 = 8;
  public static final int styleableAttrs6Index9 = 9;
  public static final int styleableAttrs6Index10 = 10;
  public static final int styleableAttrs6Index11 = 11;
  public static final int styleableAttrs6Index12 = 12;
  public static final int styleableAttrs6Index13 = 13;
  public static final int styleableAttrs6Index14 = 14;
  public static final int styleableAttrs6Index15 = 15;
  public static final int styleableAttrs6Index16 = 16;
  public static final int styleableAttrs6Index17 = 17;
  public static final int styleableAttrs6Index18 = 18;
  public static final int styleableAttrs6Index19 = 19;
  public static final int styleableAttrs6Index20 = 20;
  public static final int styleableAttrs6Index21 = 21;
  public static final int styleableAttrs6Index22 = 22;
  public static final int styleableAttrs6Index23 = 23;
  public static final int styleableAttrs6Index24 = 24;
  public static final int styleableAttrs6Index25 = 25;
  public static final int styleableAttrs6Index26 = 26;
  public static final int styleableAttrs6Index27 = 27;
  public static final int styleableAttrs6Index28 = 28;
  public static final int styleableAttrs6Index29 = 29;
  public static final int styleableAttrs6Index30 = 30;
  public static final int styleableAttrs6Index31 = 31;
  public static final int styleableAttrs6Index32 = 32;
  public static final int styleableAttrs6Index33 = 33;
  public static final int styleableAttrs6Index34 = 34;
  public static final int styleableAttrs6Index35 = 35;
  public static final int styleableAttrs6Index36 = 36;
  public static final int styleableAttrs6Index37 = 37;
  public static final int styleableAttrs6Index39 = 39;
  public static final int styleableAttrs6Index40 = 40;
  public static final int styleableAttrs6Index41 = 41;

  /**
   * Seven indexes for styleableAttrs7, one per entry; index 0 selects 2130968738.
   */
  public static final int styleableAttrs7Index0 = 0;
  public static final int styleableAttrs7Index1 = 1;
  public static final int styleableAttrs7Index2 = 2;
  public static final int styleableAttrs7Index3 = 3;
  public static final int styleableAttrs7Index4 = 4;
  public static final int styleableAttrs7Index5 = 5;
  public static final int styleableAttrs7Index6 = 6;

  /**
   * Two indexes for styleableAttrs8; index 1 selects 2130968779.
   */
  public static final int styleableAttrs8Index0 = 0;
  public static final int styleableAttrs8Index1 = 1;

  /**
   * Three indexes for styleableAttrs9. Its first value, 2130968777, falls numerically between the
   * two entries of styleableAttrs8, so the values of different arrays interleave rather than
   * occupying separate ranges.
   */
  public static final int styleableAttrs9Index0 = 0;
  public static final int styleableAttrs9Index1 = 1;
  public static final int styleableAttrs9Index2 = 2;

  /**
   * Indexes 0 through 19 name every one of the 20 entries in styleableAttrs10; index 19 selects
   * the last entry, 2130969640.
   */
  public static final int styleableAttrs10Index0 = 0;
  public static final int styleableAttrs10Index1 = 1;
  public static final int styleableAttrs10Index2 = 2;
  public static final int styleableAttrs10Index3 = 3;
  public static final int styleableAttrs10Index4 = 4;
  public static final int styleableAttrs10Index5 = 5;
  public static final int styleableAttrs10Index6 = 6;
  public static final int styleableAttrs10Index7 = 7;
  public static final int styleableAttrs10Index8 = 8;
  public static final int styleableAttrs10Index9 = 9;
  public static final int styleableAttrs10Index10 = 10;
  public static final int styleableAttrs10Index11 = 11;
  public static final int styleableAttrs10Index12 = 12;
  public static final int styleableAttrs10Index13 = 13;
  public static final int styleableAttrs10Index14 = 14;
  public static final int styleableAttrs10Index15 = 15;
  public static final int styleableAttrs10Index16 = 16;
  public static final int styleableAttrs10Index17 = 17;
  public static final int styleableAttrs10Index18 = 18;
  public static final int styleableAttrs10Index19 = 19;

  /**
   * Two indexes for styleableAttrs11, covering both entries.
   */
  public static final int styleableAttrs11Index0 = 0;
  public static final int styleableAttrs11Index1 = 1;

  /**
   * Indexes for styleableAttrs12. Its entry at index 0, 2130968670, is also the only entry of
   * styleableAttrs13. Both styleableAttrs12Index0 and styleableAttrs13Index0 therefore equal 0 and
   * read that same value from two different arrays.
   */
  public static final int styleableAttrs12Index0 = 0;
  public static final int styleableAttrs12Index1 = 1;

  public static final int styleableAttrs13Index0 = 0;

  /**
   * Two indexes for styleableAttrs14, covering both entries.
   */
  public static final int styleableAttrs14Index0 = 0;
  public static final int styleableAttrs14Index1 = 1;

  /**
   * Three indexes for styleableAttrs15; index 2 selects 2130969017, which follows two smaller
   * values.
   */
  public static final int styleableAttrs15Index0 = 0;
  public static final int styleableAttrs15Index1 = 1;
  public static final int styleableAttrs15Index2 = 2;

  /**
   * Four indexes for styleableAttrs16. Its entries are the consecutive numbers 2130968652 through
   * 2130968655, so index k selects 2130968652 + k; for example, index 3 gives 2130968655.
   */
  public static final int styleableAttrs16Index0 = 0;
  public static final int styleableAttrs16Index1 = 1;
  public static final int styleableAttrs16Index2 = 2;
  public static final int styleableAttrs16Index3 = 3;

  /**
   * styleableAttrs17 holds one entry, so 0 is its only valid index; any larger index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int styleableAttrs17Index0 = 0;

  /**
   * Indexes for the 21-entry styleableAttrs18: positions 0 through 16, then 19 and 20. Positions
   * 17 and 18 hold 2130969427 and 2130969430 and have no named constant. Example: index 19 selects
   * 2130969508 and index 20 selects 2130969509.
   */
  public static final int styleableAttrs18Index0 = 0;
  public static final int styleableAttrs18Index1 = 1;
  public static final int styleableAttrs18Index2 = 2;
  public static final int styleableAttrs18Index3 = 3;
  public static final int styleableAttrs18Index4 = 4;
  public static final int styleableAttrs18Index5 = 5;
  public static final int styleableAttrs18Index6 = 6;
  public static final int styleableAttrs18Index7 = 7;
  public static final int styleableAttrs18Index8 = 8;
  public static final int styleableAttrs18Index9 = 9;
  public static final int styleableAttrs18Index10 = 10;
  public static final int styleableAttrs18Index11 = 11;
  public static final int styleableAttrs18Index12 = 12;
  public static final int styleableAttrs18Index13 = 13;
  public static final int styleableAttrs18Index14 = 14;
  public static final int styleableAttrs18Index15 = 15;
  public static final int styleableAttrs18Index16 = 16;
  public static final int styleableAttrs18Index19 = 19;
  public static final int styleableAttrs18Index20 = 20;

  /**
   * Three indexes for styleableAttrs19, covering all three entries.
   */
  public static final int styleableAttrs19Index0 = 0;
  public static final int styleableAttrs19Index1 = 1;
  public static final int styleableAttrs19Index2 = 2;

  /**
   * styleableAttrs20 has ten entries. Names exist for positions 1 to 4 and 6 to 9, which leaves
   * position 0 (16843277) and position 5 (2130969310) unnamed. Example: styleableAttrs20Index6
   * selects 2130969373.
   */
  public static final int styleableAttrs20Index1 = 1;
  public static final int styleableAttrs20Index2 = 2;
  public static final int styleableAttrs20Index3 = 3;
  public static final int styleableAttrs20Index4 = 4;
  public static final int styleableAttrs20Index6 = 6;
  public static final int styleableAttrs20Index7 = 7;
  public static final int styleableAttrs20Index8 = 8;
  public static final int styleableAttrs20Index9 = 9;

  /**
   * Ten indexes for styleableAttrs21. Its first four entries, 16843191 through 16843194, are the
   * values styleableAttrs18 keeps at positions 1 through 4, so the same IDs appear here one
   * position lower.
   */
  public static final int styleableAttrs21Index0 = 0;
  public static final int styleableAttrs21Index1 = 1;
  public static final int styleableAttrs21Index2 = 2;
  public static final int styleableAttrs21Index3 = 3;
  public static final int styleableAttrs21Index4 = 4;
  public static final int styleableAttrs21Index5 = 5;
  public static final int styleableAttrs21Index6 = 6;
  public static final int styleableAttrs21Index7 = 7;
  public static final int styleableAttrs21Index8 = 8;
  public static final int styleableAttrs21Index9 = 9;

  /**
   * styleableAttrs22 has twelve entries. Positions 0 to 6, 10 and 11 are named, while positions 7,
   * 8 and 9 (2130969427, 2130969430 and 2130969501) are not. Example: index 6 selects 2130969390
   * and index 10 selects 2130969508.
   */
  public static final int styleableAttrs22Index0 = 0;
  public static final int styleableAttrs22Index1 = 1;
  public static final int styleableAttrs22Index2 = 2;
  public static final int styleableAttrs22Index3 = 3;
  public static final int styleableAttrs22Index4 = 4;
  public static final int styleableAttrs22Index5 = 5;
  public static final int styleableAttrs22Index6 = 6;
  public static final int styleableAttrs22Index10 = 10;
  public static final int styleableAttrs22Index11 = 11;

  /**
   * Indexes for styleableAttrs23. Its two entries equal those of styleableAttrs24 in the same
   * order, so index 0 or 1 reads the same value from either array.
   */
  public static final int styleableAttrs23Index0 = 0;
  public static final int styleableAttrs23Index1 = 1;

  /**
   * styleableAttrs24 is a separate array object from styleableAttrs23. Comparing the two with ==
   * gives false even though Arrays.equals gives true.
   */
  public static final int styleableAttrs24Index0 = 0;
  public static final int styleableAttrs24Index1 = 1;

  /**
   * Two indexes for styleableAttrs25, whose entries are exactly the pair 2130969427 and 2130969430
   * that also appears inside several larger arrays.
   */
  public static final int styleableAttrs25Index0 = 0;
  public static final int styleableAttrs25Index1 = 1;

  /**
   * Indexes for styleableAttrs26. It shares its last two entries with styleableAttrs27 at the same
   * positions, 1 and 2, and the two arrays differ only at index 0.
   */
  public static final int styleableAttrs26Index0 = 0;
  public static final int styleableAttrs26Index1 = 1;
  public static final int styleableAttrs26Index2 = 2;

  public static final int styleableAttrs27Index0 = 0;
  public static final int styleableAttrs27Index1 = 1;
  public static final int styleableAttrs27Index2 = 2;

  /**
   * Three indexes for styleableAttrs28, one per entry.
   */
  public static final int styleableAttrs28Index0 = 0;
  public static final int styleableAttrs28Index1 = 1;
  public static final int styleableAttrs28Index2 = 2;

  /**
   * styleableAttrs29 and styleableAttrs30 each hold a single entry, so index 0 is the only valid
   * position in either array.
   */
  public static final int styleableAttrs29Index0 = 0;

  public static final int styleableAttrs30Index0 = 0;

  /**
   * Ten indexes for styleableAttrs31. Its values run consecutively but skip 2130968864, so index 5
   * selects 2130968865 rather than 2130968859 + 5.
   */
  public static final int styleableAttrs31Index0 = 0;
  public static final int styleableAttrs31Index1 = 1;
  public static final int styleableAttrs31Index2 = 2;
  public static final int styleableAttrs31Index3 = 3;
  public static final int styleableAttrs31Index4 = 4;
  public static final int styleableAttrs31Index5 = 5;
  public static final int styleableAttrs31Index6 = 6;
  public static final int styleableAttrs31Index7 = 7;
  public static final int styleableAttrs31Index8 = 8;
  public static final int styleableAttrs31Index9 = 9;

  /**
   * Eight indexes for styleableAttrs32, covering every entry. Index 0 selects 16843039, the same
   * value that styleableAttrs4 holds at index 0 and styleableAttrs6 holds at index 4.
   */
  public static final int styleableAttrs32Index0 = 0;
  public static final int styleableAttrs32Index1 = 1;
  public static final int styleableAttrs32Index2 = 2;
  public static final int styleableAttrs32Index3 = 3;
  public static final int styleableAttrs32Index4 = 4;
  public static final int styleableAttrs32Index5 = 5;
  public static final int styleableAttrs32Index6 = 6;
  public static final int styleableAttrs32Index7 = 7;

  /**
   * Indexes 0 through 25 for the 26 entries of styleableAttrs33. The entries run consecutively
   * from 2130969527 but skip 2130969550. Up to index 22, index k selects 2130969527 + k; from
   * index 23 on, it selects 2130969528 + k, so index 25 gives 2130969553.
   */
  public static final int styleableAttrs33Index0 = 0;
  public static final int styleableAttrs33Index1 = 1;
  public static final int styleableAttrs33Index2 = 2;
  public static final int styleableAttrs33Index3 = 3;
  public static final int styleableAttrs33Index4 = 4;
  public static final int styleableAttrs33Index5 = 5;
  public static final int styleableAttrs33Index6 = 6;
  public static final int styleableAttrs33Index7 = 7;
  public static final int styleableAttrs33Index8 = 8;
  public static final int styleableAttrs33Index9 = 9;
  public static final int styleableAttrs33Index10 = 10;
  public static final int styleableAttrs33Index11 = 11;
  public static final int styleableAttrs33Index12 = 12;
  public static final int styleableAttrs33Index13 = 13;
  public static final int styleableAttrs33Index14 = 14;
  public static final int styleableAttrs33Index15 = 15;
  public static final int styleableAttrs33Index16 = 16;
  public static final int styleableAttrs33Index17 = 17;
  public static final int styleableAttrs33Index18 = 18;
  public static final int styleableAttrs33Index19 = 19;
  public static final int styleableAttrs33Index20 = 20;
  public static final int styleableAttrs33Index21 = 21;
  public static final int styleableAttrs33Index22 = 22;
  public static final int styleableAttrs33Index23 = 23;
  public static final int styleableAttrs33Index24 = 24;
  public static final int styleableAttrs33Index25 = 25;

  /**
   * styleableAttrs34 has 16 entries. Positions 0 to 10, 12 and 14 are named, while positions 11,
   * 13 and 15 are not. Example: index 12 selects 2130969005 and index 14 selects 2130969558.
   */
  public static final int styleableAttrs34Index0 = 0;
  public static final int styleableAttrs34Index1 = 1;
  public static final int styleableAttrs34Index2 = 2;
  public static final int styleableAttrs34Index3 = 3;
  public static final int styleableAttrs34Index4 = 4;
  public static final int styleableAttrs34Index5 = 5;
  public static final int styleableAttrs34Index6 = 6;
  public static final int styleableAttrs34Index7 = 7;
  public static final int styleableAttrs34Index8 = 8;
  public static final int styleableAttrs34Index9 = 9;
  public static final int styleableAttrs34Index10 = 10;
  public static final int styleableAttrs34Index12 = 12;
  public static final int styleableAttrs34Index14 = 14;

  /**
   * styleableAttrs35 holds one entry, which can only be reached at index 0.
   */
  public static final int styleableAttrs35Index0 = 0;

  /**
   * Indexes for styleableAttrs36, the largest array at 65 entries. Positions 0 through 54 and 57
   * through 64 are named; positions 55 and 56 hold 2130969427 and 2130969430 and are not. Example:
   * index 5 selects 2130968690, the first value after five smaller ones, and index 64 selects the
   * last entry, 2130969519.
   */
  public static final int styleableAttrs36Index0 = 0;
  public static final int styleableAttrs36Index1 = 1;
  public static final int styleableAttrs36Index2 = 2;
  public static final int styleableAttrs36Index3 = 3;
  public static final int styleableAttrs36Index4 = 4;
  public static final int styleableAttrs36Index5 = 5;
  public static final int styleableAttrs36Index6 = 6;
  public static final int styleableAttrs36Index7 = 7;
  public static final int styleableAttrs36Index8 = 8;
  public static final int styleableAttrs36Index9 = 9;
  public static final int styleableAttrs36Index10 = 10;
  public static final int styleableAttrs36Index11 = 11;
  public static final int styleableAttrs36Index12 = 12;
  public static final int styleableAttrs36Index13 = 13;
  public static final int styleableAttrs36Index14 = 14;
  public static final int styleableAttrs36Index15 = 15;
  public static final int styleableAttrs36Index16 = 16;
  public static final int styleableAttrs36Index17 = 17;
  public static final int styleableAttrs36Index18 = 18;
  public static final int styleableAttrs36Index19 = 19;
  public static final int styleableAttrs36Index20 = 20;
  public static final int styleableAttrs36Index21 = 21;
  public static final int styleableAttrs36Index22 = 22;
  public static final int styleableAttrs36Index23 = 23;
  public static final int styleableAttrs36Index24 = 24;
  public static final int styleableAttrs36Index25 = 25;
  public static final int styleableAttrs36Index26 = 26;
  public static final int styleableAttrs36Index27 = 27;
  public static final int styleableAttrs36Index28 = 28;
  public static final int styleableAttrs36Index29 = 29;
  public static final int styleableAttrs36Index30 = 30;
  public static final int styleableAttrs36Index31 = 31;
  public static final int styleableAttrs36Index32 = 32;
  public static final int styleableAttrs36Index33 = 33;
  public static final int styleableAttrs36Index34 = 34;
  public static final int styleableAttrs36Index35 = 35;
  public static final int styleableAttrs36Index36 = 36;
  public static final int styleableAttrs36Index37 = 37;
  public static final int styleableAttrs36Index38 = 38;
  public static final int styleableAttrs36Index39 = 39;
  public static final int styleableAttrs36Index40 = 40;
  public static final int styleableAttrs36Index41 = 41;
  public static final int styleableAttrs36Index42 = 42;
  public static final int styleableAttrs36Index43 = 43;
  public static final int styleableAttrs36Index44 = 44;
  public static final int styleableAttrs36Index45 = 45;
  public static final int styleableAttrs36Index46 = 46;
  public static final int styleableAttrs36Index47 = 47;
  public static final int styleableAttrs36Index48 = 48;
  public static final int styleableAttrs36Index49 = 49;
  public static final int styleableAttrs36Index50 = 50;
  public static final int styleableAttrs36Index51 = 51;
  public static final int styleableAttrs36Index52 = 52;
  public static final int styleableAttrs36Index53 = 53;
  public static final int styleableAttrs36Index54 = 54;
  public static final int styleableAttrs36Index57 = 57;
  public static final int styleableAttrs36Index58 = 58;
  public static final int styleableAttrs36Index59 = 59;
  public static final int styleableAttrs36Index60 = 60;
  public static final int styleableAttrs36Index61 = 61;
  public static final int styleableAttrs36Index62 = 62;
  public static final int styleableAttrs36Index63 = 63;
  public static final int styleableAttrs36Index64 = 64;

  /**
   * Three indexes for styleableAttrs37, the last array. Index 0 selects 16842804, which is also
   * index 0 of both styleableAttrs6 and styleableAttrs27.
   */
  public static final int styleableAttrs37Index0 = 0;
  public static final int styleableAttrs37Index1 = 1;
  public static final int styleableAttrs37Index2 = 2;

  /**
   * The entries of this array and of every array after it are in ascending numeric order.
   * Inserting or removing a value shifts every later position, so the matching index constants
   * above must be renumbered together with the array.
   */
  public static final int[] styleableAttrs1 = {
    16842964, 16843919, 16844096, 2130968937,
    2130968958, 2130969179, 2130969180, 2130969505
  };

  public static final int[] styleableAttrs2 = {
    2130969176, 2130969177
  };

  public static final int[] styleableAttrs3 = {
    2130968651, 2130968661, 2130968663, 2130969042,
    2130969251, 2130969311, 2130969677
  };

  public static final int[] styleableAttrs4 = {
    16843039, 16843840, 2130968659, 2130968672,
    2130968673, 2130968674, 2130968675, 2130968676,
    2130968678, 2130968679, 2130968680, 2130969020,
    2130969323, 2130969325, 2130969326, 2130969329,
    2130969427, 2130969430
  };

  public static final int[] styleableAttrs5 = {
    16843071, 16843072, 2130968717, 2130968718,
    2130968719, 2130968721, 2130968722, 2130968723,
    2130968847, 2130968848, 2130968850, 2130968851,
    2130968853
  };

  public static final int[] styleableAttrs6 = {
    16842804, 16842901, 16842904, 16842923,
    16843039, 16843087, 16843237, 2130968739,
    2130968740, 2130968743, 2130968744, 2130968746,
    2130968747, 2130968748, 2130968750, 2130968751,
    2130968752, 2130968753, 2130968754, 2130968755,
    2130968756, 2130968761, 2130968762, 2130968763,
    2130968765, 2130968780, 2130968781, 2130968782,
    2130968783, 2130968784, 2130968785, 2130968786,
    2130968949, 2130969031, 2130969045, 2130969049,
    2130969390, 2130969427, 2130969430, 2130969457,
    2130969588, 2130969599
  };

  public static final int[] styleableAttrs7 = {
    2130968738, 2130968757, 2130968758, 2130968759,
    2130969424, 2130969473, 2130969474
  };

  public static final int[] styleableAttrs8 = {
    2130968776, 2130968779
  };

  public static final int[] styleableAttrs9 = {
    2130968777, 2130969243, 2130969425
  };

  public static final int[] styleableAttrs10 = {
    2130968791, 2130968792, 2130968854, 2130968960,
    2130968961, 2130968962, 2130968963, 2130968964,
    2130968965, 2130968966, 2130968969, 2130969016,
    2130969254, 2130969409, 2130969411, 2130969506,
    2130969627, 2130969629, 2130969630, 2130969640
  };

  public static final int[] styleableAttrs11 = {
    2130969114, 2130969115
  };

  public static final int[] styleableAttrs12 = {
    2130968670, 2130968671
  };

  public static final int[] styleableAttrs13 = {
    2130968670
  };

  public static final int[] styleableAttrs14 = {
    2130969090, 2130969183
  };

  public static final int[] styleableAttrs15 = {
    16843017, 16843264, 2130969017
  };

  public static final int[] styleableAttrs16 = {
    2130968652, 2130968653, 2130968654, 2130968655
  };

  public static final int[] styleableAttrs17 = {
    16843296
  };

  public static final int[] styleableAttrs18 = {
    16842964, 16843191, 16843192, 16843193,
    16843194, 16843237, 2130968659, 2130968660,
    2130968864, 2130968937, 2130969044, 2130969046,
    2130969047, 2130969048, 2130969050, 2130969051,
    2130969390, 2130969427, 2130969430, 2130969508,
    2130969509
  };

  public static final int[] styleableAttrs19 = {
    2130968737, 2130969424, 2130969474
  };

  public static final int[] styleableAttrs20 = {
    16843277, 2130968891, 2130968892, 2130968893,
    2130968894, 2130969310, 2130969373, 2130969702,
    2130969703, 2130969704
  };

  public static final int[] styleableAttrs21 = {
    16843191, 16843192, 16843193, 16843194,
    2130969074, 2130969083, 2130969084, 2130969091,
    2130969092, 2130969096
  };

  public static final int[] styleableAttrs22 = {
    16843237, 2130968720, 2130968739, 2130968741,
    2130968742, 2130968743, 2130969390, 2130969427,
    2130969430, 2130969501, 2130969508, 2130969509
  };

  public static final int[] styleableAttrs23 = {
    2130968715, 2130969673
  };

  /**
   * Holds the same two values, in the same order, as styleableAttrs23.
   */
  public static final int[] styleableAttrs24 = {
    2130968715, 2130969673
  };

  public static final int[] styleableAttrs25 = {
    2130969427, 2130969430
  };

  public static final int[] styleableAttrs26 = {
    16843958, 16844159, 2130969182
  };

  public static final int[] styleableAttrs27 = {
    16842804, 16844159, 2130969182
  };

  public static final int[] styleableAttrs28 = {
    2130969304, 2130969513, 2130969628
  };

  public static final int[] styleableAttrs29 = {
    2130969243
  };

  public static final int[] styleableAttrs30 = {
    2130968677
  };

  public static final int[] styleableAttrs31 = {
    2130968859, 2130968860, 2130968861, 2130968862,
    2130968863, 2130968865, 2130968866, 2130968867,
    2130968868, 2130968869
  };

  public static final int[] styleableAttrs32 = {
    16843039, 2130968615, 2130968633, 2130968656,
    2130968659, 2130968660, 2130968937, 2130969249
  };

  /**
   * Twenty-six nearly consecutive values; styleableAttrs33Index0 above explains how an index maps
   * to a value across the one skipped number.
   */
  public static final int[] styleableAttrs33 = {
    2130969527, 2130969528, 2130969529, 2130969530,
    2130969531, 2130969532, 2130969533, 2130969534,
    2130969535, 2130969536, 2130969537, 2130969538,
    2130969539, 2130969540, 2130969541, 2130969542,
    2130969543, 2130969544, 2130969545, 2130969546,
    2130969547, 2130969548, 2130969549, 2130969551,
    2130969552, 2130969553
  };

  public static final int[] styleableAttrs34 = {
    16842901, 16842902, 16842903, 16842904,
    16842906, 16842907, 16843105, 16843106,
    16843107, 16843108, 16843692, 16844165,
    2130969005, 2130969014, 2130969558, 2130969594
  };

  public static final int[] styleableAttrs35 = {
    2130969592
  };

  public static final int[] styleableAttrs36 = {
    16842766, 16842906, 16843039, 16843071,
    16843088, 2130968690, 2130968691, 2130968692,
    2130968693, 2130968694, 2130968695, 2130968696,
    2130968697, 2130968698, 2130968699, 2130968700,
    2130968870, 2130968871, 2130968872, 2130968873,
    2130968874, 2130968875, 2130968941, 2130968942,
    2130968943, 2130968944, 2130968945, 2130968946,
    2130968950, 2130968951, 2130968952, 2130968953,
    2130968954, 2130968955, 2130968956, 2130968959,
    2130969026, 2130969027, 2130969028, 2130969029,
    2130969036, 2130969037, 2130969038, 2130969039,
    2130969333, 2130969334, 2130969335, 2130969336,
    2130969337, 2130969346, 2130969347, 2130969348,
    2130969358, 2130969359, 2130969360, 2130969427,
    2130969430, 2130969493, 2130969494, 2130969495,
    2130969496, 2130969497, 2130969517, 2130969518,
    2130969519
  };

  public static final int[] styleableAttrs37 = {
    16842804, 2130968947, 2130968948
  };
}
