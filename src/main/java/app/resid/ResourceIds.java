/*
 * Supplies fixed tables of int ids as public static arrays, followed in places by int constants
 * that give the position of an entry inside one named array. For example,
 * AttrGroup20[AttrGroup20_index6] yields 2130969143 without a bare offset in the caller. There are
 * no methods, so data only flows out through callers reading these fields. The arrays are built
 * once when the class is initialized and are then shared by every reader. The _indexN constants
 * are compile-time constants that javac copies into the classes using them, so each stays correct
 * only while its array keeps the same order up to that position.
 */
package app.resid;

/**
 * Holds arrays of attribute ids, each followed by the index constants
 * that point at entries within that array.
 */
public final class ResourceIds {
    /**
     * Twenty-nine entries, so valid positions run from 0 to 28, and no _indexN constants are
     * declared for it, so a caller must use a literal offset or scan. The ids ascend, and several
     * recur in other arrays: 2130969001, for one, also sits in AttrGroup11, AttrGroup22,
     * AttrGroup46, AttrGroup47, AttrGroup49 and more. Each array holds its own int copy, so
     * editing a value here changes no other array.
     */
    public static final int[] AttrGroup1 = new int[]{2130968654, 2130968661, 2130968662, 2130968871, 2130968872,
            2130968873, 2130968874, 2130968875, 2130968876, 2130968941, 2130968967, 2130968968, 2130969001, 2130969126,
            2130969133, 2130969141, 2130969142, 2130969146, 2130969166, 2130969190, 2130969314, 2130969442, 2130969498,
            2130969517, 2130969518, 2130969660, 2130969664, 2130969809, 2130969823};
    /**
     * Single entry, so 0 is the only valid position. The same value 16842931 also opens
     * AttrGroup43, AttrGroup68 and AttrGroup101, each at position 0 of its own array.
     */
    public static final int[] AttrGroup2 = new int[]{16842931};
    /**
     * Single entry; 16843071 also appears in AttrGroup27 at position 0 and in AttrGroup38 at
     * position 11, which shows that the position of an id depends on the array holding it.
     */
    public static final int[] AttrGroup3 = new int[]{16843071};
    /**
     * Length 0, so any index, even 0, throws ArrayIndexOutOfBoundsException, and a loop over it
     * runs zero times. AttrGroup14 is a separate empty array: == between the two is false, though
     * Arrays.equals on them returns true.
     */
    public static final int[] AttrGroup4 = new int[0];
    /**
     * Six ascending entries; the first two, 2130968654 and 2130968661, match the first two of
     * AttrGroup1, and 2130969823 is the last entry of both arrays.
     */
    public static final int[] AttrGroup5 = new int[]{2130968654, 2130968661, 2130968807, 2130969126, 2130969664,
            2130969823};
    public static final int[] AttrGroup6 = new int[]{2130969029, 2130969172};
    /**
     * Eight entries: one value below the rest, 16842994, at position 0, then seven larger ids in
     * ascending order.
     */
    public static final int[] AttrGroup7 = new int[]{16842994, 2130968720, 2130968723, 2130969303, 2130969304,
            2130969438, 2130969593, 2130969609};
    /**
     * Holds the same six values in the same order as AttrGroup121, but as a distinct array object:
     * == is false, Arrays.equals is true, and since final fixes only the reference, a write into
     * one array's elements would not show in the other.
     */
    public static final int[] AttrGroup8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Both this array and AttrGroup10 contain 16843161, here at position 1 and in AttrGroup10 at
     * position 0, so an offset valid for one array cannot be reused for the other.
     */
    public static final int[] AttrGroup9 = new int[]{16842960, 16843161};
    public static final int[] AttrGroup10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Eight ascending entries, and the AttrGroup11_index constants below cover every position from
     * 0 to 7.
     */
    public static final int[] AttrGroup11 = new int[]{16842964, 16843919, 16844096, 2130969001, 2130969030,
            2130969293, 2130969294, 2130969650};
    /**
     * Each AttrGroup11_indexN equals N, an offset and not an id: AttrGroup11[AttrGroup11_index0]
     * is 16842964 and AttrGroup11[AttrGroup11_index3] is 2130969001. Since these are constant
     * variables, reading one does not trigger class initialization, and their values are inlined
     * into callers, so changing one requires recompiling those callers.
     */
    public static final int AttrGroup11_index0 = 0;
    public static final int AttrGroup11_index1 = 1;
    public static final int AttrGroup11_index2 = 2;
    public static final int AttrGroup11_index3 = 3;
    public static final int AttrGroup11_index4 = 4;
    public static final int AttrGroup11_index5 = 5;
    public static final int AttrGroup11_index6 = 6;
    public static final int AttrGroup11_index7 = 7;
    /**
     * Four ascending entries with no index constants.
     */
    public static final int[] AttrGroup12 = new int[]{2130969641, 2130969642, 2130969646, 2130969647};
    /**
     * Three entries with constants for all three positions; AttrGroup13[AttrGroup13_index2] yields
     * 2130969291, the last entry.
     */
    public static final int[] AttrGroup13 = new int[]{2130969289, 2130969290, 2130969291};
    public static final int AttrGroup13_index0 = 0;
    public static final int AttrGroup13_index1 = 1;
    public static final int AttrGroup13_index2 = 2;
    /**
     * Another zero-length array; indexing it always throws, and its length check returns 0.
     */
    public static final int[] AttrGroup14 = new int[0];
    public static final int[] AttrGroup15 = new int[]{16843033, 2130969632, 2130969807, 2130969808};
    public static final int[] AttrGroup16 = new int[]{16843074, 2130969802, 2130969803, 2130969804};
    /**
     * Seven entries, all below the ids in AttrGroup18; its first value 16842804 is also position 0
     * of AttrGroup18, AttrGroup29, AttrGroup86, AttrGroup131 and AttrGroup133.
     */
    public static final int[] AttrGroup17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    /**
     * Twenty-two ascending entries; its last four, 2130969099, 2130969108, 2130969721 and
     * 2130969776, are also positions 12 through 15 of AttrGroup128.
     */
    public static final int[] AttrGroup18 = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650,
            2130968651, 2130968980, 2130968981, 2130968982, 2130968983, 2130968985, 2130968986, 2130968987, 2130968988,
            2130969005, 2130969063, 2130969099, 2130969108, 2130969218, 2130969296, 2130969721, 2130969776};
    /**
     * One hundred twenty-seven entries, positions 0 to 126, none with a constant. The ids ascend
     * but not in unit steps: positions 2 to 14 hold 2130968578 through 2130968590, then position
     * 15 jumps to 2130968592. A position therefore cannot be derived from an id by subtraction; it
     * has to be looked up.
     */
    public static final int[] AttrGroup19 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
            2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968615, 2130968623, 2130968624, 2130968625, 2130968626, 2130968646, 2130968692,
            2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968725, 2130968726, 2130968753, 2130968764,
            2130968820, 2130968821, 2130968822, 2130968824, 2130968825, 2130968826, 2130968827, 2130968845, 2130968847,
            2130968858, 2130968886, 2130968958, 2130968963, 2130968964, 2130968970, 2130968975, 2130968992, 2130968993,
            2130968997, 2130968998, 2130969000, 2130969141, 2130969160, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
            2130969470, 2130969471, 2130969472, 2130969497, 2130969499, 2130969525, 2130969527, 2130969528, 2130969529,
            2130969560, 2130969565, 2130969567, 2130969568, 2130969620, 2130969621, 2130969677, 2130969744, 2130969746,
            2130969747, 2130969748, 2130969750, 2130969751, 2130969752, 2130969753, 2130969764, 2130969765, 2130969826,
            2130969827, 2130969829, 2130969830, 2130969871, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890,
            2130969891, 2130969892, 2130969893, 2130969894, 2130969895};
    /**
     * Twelve ascending entries with a constant for every position 0 to 11; for instance index6
     * selects 2130969143 and index11 selects the last entry, 2130969870.
     */
    public static final int[] AttrGroup20 = new int[]{2130968655, 2130968665, 2130968666, 2130968668, 2130968669,
            2130968670, 2130969143, 2130969144, 2130969367, 2130969449, 2130969869, 2130969870};
    public static final int AttrGroup20_index0 = 0;
    public static final int AttrGroup20_index1 = 1;
    public static final int AttrGroup20_index2 = 2;
    public static final int AttrGroup20_index3 = 3;
    public static final int AttrGroup20_index4 = 4;
    public static final int AttrGroup20_index5 = 5;
    public static final int AttrGroup20_index6 = 6;
    public static final int AttrGroup20_index7 = 7;
    public static final int AttrGroup20_index8 = 8;
    public static final int AttrGroup20_index9 = 9;
    public static final int AttrGroup20_index10 = 10;
    public static final int AttrGroup20_index11 = 11;
    /**
     * Nine entries with no constants; 16843065 comes first, before eight larger ids.
     */
    public static final int[] AttrGroup21 = new int[]{16843065, 2130969131, 2130969167, 2130969382, 2130969585,
            2130969587, 2130969839, 2130969842, 2130969847};
    /**
     * Sixteen ascending entries; positions 2 through 8 hold the consecutive ids 2130969047 to
     * 2130969053.
     */
    public static final int[] AttrGroup22 = new int[]{2130968663, 2130969001, 2130969047, 2130969048, 2130969049,
            2130969050, 2130969051, 2130969052, 2130969053, 2130969134, 2130969377, 2130969441, 2130969463, 2130969465,
            2130969466, 2130969539};
    /**
     * Two entries; index0 selects 16843072 and index1 selects 2130969184.
     */
    public static final int[] AttrGroup23 = new int[]{16843072, 2130969184};
    public static final int AttrGroup23_index0 = 0;
    public static final int AttrGroup23_index1 = 1;
    /**
     * Twenty-two entries, while its constants run only from index0 to index20, so position 21,
     * holding 2130969580, is reached only through a literal 21. Inserting an id before any
     * position shifts all later entries by one, so every constant past the insertion point must be
     * bumped together.
     */
    public static final int[] AttrGroup24 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968679,
            2130968680, 2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130969115, 2130969319,
            2130969320, 2130969321, 2130969463, 2130969465, 2130969466, 2130969469, 2130969572, 2130969580};
    public static final int AttrGroup24_index0 = 0;
    public static final int AttrGroup24_index1 = 1;
    public static final int AttrGroup24_index2 = 2;
    public static final int AttrGroup24_index3 = 3;
    public static final int AttrGroup24_index4 = 4;
    public static final int AttrGroup24_index5 = 5;
    public static final int AttrGroup24_index6 = 6;
    public static final int AttrGroup24_index7 = 7;
    public static final int AttrGroup24_index8 = 8;
    public static final int AttrGroup24_index9 = 9;
    public static final int AttrGroup24_index10 = 10;
    public static final int AttrGroup24_index11 = 11;
    public static final int AttrGroup24_index12 = 12;
    public static final int AttrGroup24_index13 = 13;
    public static final int AttrGroup24_index14 = 14;
    public static final int AttrGroup24_index15 = 15;
    public static final int AttrGroup24_index16 = 16;
    public static final int AttrGroup24_index17 = 17;
    public static final int AttrGroup24_index18 = 18;
    public static final int AttrGroup24_index19 = 19;
    public static final int AttrGroup24_index20 = 20;
    /**
     * Single entry, read at position 0.
     */
    public static final int[] AttrGroup25 = new int[]{2130968630};
    public static final int[] AttrGroup26 = new int[]{2130969524, 2130969583};
    /**
     * Thirteen entries; its first two, 16843071 and 16843072, are the sole entry of AttrGroup3 and
     * position 0 of AttrGroup23.
     */
    public static final int[] AttrGroup27 = new int[]{16843071, 16843072, 2130968729, 2130968730, 2130968731,
            2130968733, 2130968734, 2130968735, 2130968877, 2130968878, 2130968880, 2130968881, 2130968883};
    public static final int[] AttrGroup28 = new int[]{16843016, 2130968750, 2130968751, 2130968752};
    /**
     * Forty-two entries, positions 0 to 41. Constants exist for every position except 38, which
     * holds 2130969580; index37 selects 2130969572 and index41 selects the last entry, 2130969781.
     */
    public static final int[] AttrGroup29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968756, 2130968757, 2130968761, 2130968762, 2130968765, 2130968766, 2130968767, 2130968769,
            2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968780, 2130968781, 2130968782,
            2130968784, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130969017,
            2130969132, 2130969147, 2130969152, 2130969543, 2130969572, 2130969580, 2130969589, 2130969766,
            2130969781};
    public static final int AttrGroup29_index0 = 0;
    public static final int AttrGroup29_index1 = 1;
    public static final int AttrGroup29_index2 = 2;
    public static final int AttrGroup29_index3 = 3;
    public static final int AttrGroup29_index4 = 4;
    public static final int AttrGroup29_index5 = 5;
    public static final int AttrGroup29_index6 = 6;
    public static final int AttrGroup29_index7 = 7;
    public static final int AttrGroup29_index8 = 8;
    public static final int AttrGroup29_index9 = 9;
    public static final int AttrGroup29_index10 = 10;
    public static final int AttrGroup29_index11 = 11;
    public static final int AttrGroup29_index12 = 12;
    public static final int AttrGroup29_index13 = 13;
    public static final int AttrGroup29_index14 = 14;
    public static final int AttrGroup29_index15 = 15;
    public static final int AttrGroup29_index16 = 16;
    public static final int AttrGroup29_index17 = 17;
    public static final int AttrGroup29_index18 = 18;
    public static final int AttrGroup29_index19 = 19;
    public static final int AttrGroup29_index20 = 20;
    public static final int AttrGroup29_index21 = 21;
    public static final int AttrGroup29_index22 = 22;
    public static final int AttrGroup29_index23 = 23;
    public static final int AttrGroup29_index24 = 24;
    public static final int AttrGroup29_index25 = 25;
    public static final int AttrGroup29_index26 = 26;
    public static final int AttrGroup29_index27 = 27;
    public static final int AttrGroup29_index28 = 28;
    public static final int AttrGroup29_index29 = 29;
    public static final int AttrGroup29_index30 = 30;
    public static final int AttrGroup29_index31 = 31;
    public static final int AttrGroup29_index32 = 32;
    public static final int AttrGroup29_index33 = 33;
    public static final int AttrGroup29_index34 = 34;
    public static final int AttrGroup29_index35 = 35;
    public static final int AttrGroup29_index36 = 36;
    public static final int AttrGroup29_index37 = 37;
    /**
     * No AttrGroup29_index38 is declared, so this constant jumps from 37 to 39 and selects
     * 2130969589. Deleting the entry at position 38 would leave index39 through index41 one place
     * past their intended ids.
     */
    public static final int AttrGroup29_index39 = 39;
    public static final int AttrGroup29_index40 = 40;
    public static final int AttrGroup29_index41 = 41;
    /**
     * Seven ascending entries with no constants.
     */
    public static final int[] AttrGroup30 = new int[]{2130968755, 2130968776, 2130968777, 2130968778, 2130969569,
            2130969610, 2130969612};
    public static final int[] AttrGroup31 = new int[]{2130969168, 2130969170, 2130969171};
    /**
     * Two entries with constants for both positions, 2130968796 at 0 and 2130968799 at 1.
     */
    public static final int[] AttrGroup32 = new int[]{2130968796, 2130968799};
    public static final int AttrGroup32_index0 = 0;
    public static final int AttrGroup32_index1 = 1;
    /**
     * Three entries; 2130969350 at position 1 is also the sole entry of AttrGroup107, where the
     * matching constant is index0 instead.
     */
    public static final int[] AttrGroup33 = new int[]{2130968797, 2130969350, 2130969570};
    public static final int AttrGroup33_index0 = 0;
    public static final int AttrGroup33_index1 = 1;
    public static final int AttrGroup33_index2 = 2;
    /**
     * Twenty-four ascending entries with no constants; positions 4 to 11 hold the consecutive ids
     * 2130969032 through 2130969039.
     */
    public static final int[] AttrGroup34 = new int[]{2130968811, 2130968812, 2130968813, 2130968884, 2130969032,
            2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969046, 2130969110,
            2130969371, 2130969550, 2130969552, 2130969651, 2130969809, 2130969811, 2130969812, 2130969819, 2130969822,
            2130969825};
    public static final int[] AttrGroup35 = new int[]{2130969227, 2130969228};
    /**
     * Five entries: three smaller values followed by 2130968631 and 2130969214.
     */
    public static final int[] AttrGroup36 = new int[]{16843173, 16843551, 16844359, 2130968631, 2130969214};
    public static final int[] AttrGroup37 = new int[]{16843015, 2130968717, 2130968727, 2130968728};
    /**
     * One hundred twenty-four entries with no constants, sharing a long run of ids with
     * AttrGroup39, AttrGroup41 and AttrGroup66. Because each array's content differs, the same id
     * often sits at different positions: 16843071 is position 11 here but position 16 in
     * AttrGroup39.
     */
    public static final int[] AttrGroup38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968635, 2130968636, 2130968674, 2130968675, 2130968676, 2130968748, 2130968866, 2130968867,
            2130968979, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096,
            2130969097, 2130969122, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
            2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969287, 2130969292, 2130969432, 2130969433, 2130969478, 2130969486,
            2130969495, 2130969519, 2130969520, 2130969521, 2130969850, 2130969852, 2130969854, 2130969876};
    /**
     * One hundred fifteen entries with no constants; it holds ids absent from AttrGroup38, such as
     * 16842965 through 16842969 and 2130968788 through 2130968792, so its offsets differ from that
     * array's.
     */
    public static final int[] AttrGroup39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968674,
            2130968675, 2130968676, 2130968748, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968863,
            2130968866, 2130968867, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
            2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969122, 2130969221, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
            2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969288, 2130969292};
    public static final int[] AttrGroup40 = new int[]{2130968869, 2130969491};
    /**
     * One hundred twenty-two entries, close to AttrGroup38 but not equal: it adds 16843189,
     * 16843190, 2130968862 and 2130968957, and lacks 2130969247, 2130969270 and several others. A
     * position valid in one of these arrays does not carry over to the other.
     */
    public static final int[] AttrGroup41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968635, 2130968636, 2130968674, 2130968675, 2130968676, 2130968748,
            2130968862, 2130968866, 2130968867, 2130968957, 2130968979, 2130969079, 2130969080, 2130969081, 2130969082,
            2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969122, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
            2130969269, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969292, 2130969432, 2130969433,
            2130969478, 2130969486, 2130969495, 2130969521, 2130969852, 2130969854};
    public static final int[] AttrGroup42 = new int[]{2130969213, 2130969649};
    /**
     * Seven entries; it starts with the same 16842931 held alone by AttrGroup2, then six larger
     * ids.
     */
    public static final int[] AttrGroup43 = new int[]{16842931, 2130969224, 2130969225, 2130969226, 2130969275,
            2130969285, 2130969286};
    public static final int[] AttrGroup44 = new int[]{2130968644, 2130968935, 2130968936, 2130968937, 2130968938,
            2130968939, 2130968940, 2130968942, 2130968943, 2130968944, 2130969379};
    public static final int[] AttrGroup45 = new int[]{2130968642, 2130968643, 2130968671, 2130968819, 2130968984,
            2130969114, 2130969619, 2130969787};
    /**
     * Single entry 2130969001, the id that recurs in many other arrays.
     */
    public static final int[] AttrGroup46 = new int[]{2130969001};
    public static final int[] AttrGroup47 = new int[]{2130968810, 2130969001, 2130969040, 2130969132, 2130969589,
            2130969603};
    /**
     * Two entries with constants; AttrGroup50 holds only the first of them, 2130968677, so
     * AttrGroup48_index0 and AttrGroup50_index0 both equal 0 and select the same id.
     */
    public static final int[] AttrGroup48 = new int[]{2130968677, 2130968678};
    public static final int AttrGroup48_index0 = 0;
    public static final int AttrGroup48_index1 = 1;
    /**
     * Seventeen ascending entries with no constants.
     */
    public static final int[] AttrGroup49 = new int[]{16842766, 2130968663, 2130968664, 2130968691, 2130969001,
            2130969017, 2130969054, 2130969055, 2130969132, 2130969145, 2130969370, 2130969515, 2130969543, 2130969572,
            2130969580, 2130969589, 2130969863};
    public static final int[] AttrGroup50 = new int[]{2130968677};
    public static final int AttrGroup50_index0 = 0;
    public static final int[] AttrGroup51 = new int[]{2130969201, 2130969297};
    public static final int[] AttrGroup52 = new int[]{2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
            2130969105, 2130969106};
    public static final int[] AttrGroup53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969098,
            2130969107, 2130969108, 2130969109, 2130969859};
    /**
     * Three entries; index2 selects 2130969111, the only id in this array above the smaller
     * values.
     */
    public static final int[] AttrGroup54 = new int[]{16843017, 16843264, 2130969111};
    public static final int AttrGroup54_index0 = 0;
    public static final int AttrGroup54_index1 = 1;
    public static final int AttrGroup54_index2 = 2;
    /**
     * This array and AttrGroup56 differ only by 16842960, so 16842961 sits at position 2 here but
     * at position 1 in AttrGroup56.
     */
    public static final int[] AttrGroup55 = new int[]{16842755, 16842960, 16842961};
    public static final int[] AttrGroup56 = new int[]{16842755, 16842961};
    public static final int[] AttrGroup57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] AttrGroup58 = new int[]{16843173, 16844052};
    public static final int[] AttrGroup59 = new int[]{2130968633, 2130968688, 2130968710, 2130968885, 2130968906,
            2130969161, 2130969162, 2130969163, 2130969164, 2130969461, 2130969545, 2130969546, 2130969547,
            2130969878};
    public static final int[] AttrGroup60 = new int[]{2130969319, 2130969320, 2130969321, 2130969463, 2130969465,
            2130969466, 2130969469};
    /**
     * Nineteen ascending entries; the run 16843551 to 16843560 fills positions 0 through 9.
     */
    public static final int[] AttrGroup61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968934, 2130969113, 2130969432, 2130969434,
            2130969850, 2130969852, 2130969854};
    /**
     * Twenty-one entries sharing their first sixteen with AttrGroup64. This one ends with
     * 2130969880 to 2130969884, while AttrGroup64 ends with 2130969879 to 2130969883, so the two
     * arrays' positions 16 to 20 hold values shifted by one.
     */
    public static final int[] AttrGroup62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968934, 2130969113, 2130969432, 2130969434, 2130969852,
            2130969854, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884};
    public static final int[] AttrGroup63 = new int[]{2130968934, 2130968979, 2130969113, 2130969211, 2130969434,
            2130969478, 2130969480, 2130969481, 2130969482, 2130969483, 2130969613, 2130969852};
    public static final int[] AttrGroup64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968934, 2130969113, 2130969432, 2130969434, 2130969852,
            2130969854, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883};
    public static final int[] AttrGroup65 = new int[]{2130969113, 2130969434, 2130969435, 2130969436, 2130969451,
            2130969453, 2130969454, 2130969856, 2130969857, 2130969858, 2130969873, 2130969874, 2130969875};
    /**
     * Seventy-five entries with no constants; most of its later ids are the same consecutive run
     * that appears in AttrGroup38, AttrGroup39 and AttrGroup41.
     */
    public static final int[] AttrGroup66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968674, 2130968675, 2130968676, 2130968748, 2130968866, 2130968867,
            2130969122, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969264,
            2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969287, 2130969292, 2130969368, 2130969373, 2130969381, 2130969385};
    public static final int[] AttrGroup67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968968,
            2130968973, 2130969375, 2130969588};
    public static final int[] AttrGroup68 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] AttrGroup69 = new int[]{2130969165, 2130969169};
    public static final int[] AttrGroup70 = new int[]{16843436, 16843437};
    public static final int[] AttrGroup71 = new int[]{2130968656, 2130968657, 2130968658, 2130968659};
    public static final int[] AttrGroup72 = new int[]{2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327};
    /**
     * Six entries with constants for positions 0 to 5; index1 selects 16843916 and index5 selects
     * 2130969608.
     */
    public static final int[] AttrGroup73 = new int[]{16843296, 16843916, 2130969605, 2130969606, 2130969607,
            2130969608};
    public static final int AttrGroup73_index0 = 0;
    public static final int AttrGroup73_index1 = 1;
    public static final int AttrGroup73_index2 = 2;
    public static final int AttrGroup73_index3 = 3;
    public static final int AttrGroup73_index4 = 4;
    public static final int AttrGroup73_index5 = 5;
    /**
     * Twenty-two entries, with constants for positions 0 to 16 and 19 to 21 only; positions 17 and
     * 18 hold 2130969572 and 2130969580.
     */
    public static final int[] AttrGroup74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968663, 2130968664, 2130968894, 2130969001, 2130969146, 2130969148, 2130969149, 2130969150, 2130969153,
            2130969154, 2130969543, 2130969572, 2130969580, 2130969652, 2130969653, 2130969824};
    public static final int AttrGroup74_index0 = 0;
    public static final int AttrGroup74_index1 = 1;
    public static final int AttrGroup74_index2 = 2;
    public static final int AttrGroup74_index3 = 3;
    public static final int AttrGroup74_index4 = 4;
    public static final int AttrGroup74_index5 = 5;
    public static final int AttrGroup74_index6 = 6;
    public static final int AttrGroup74_index7 = 7;
    public static final int AttrGroup74_index8 = 8;
    public static final int AttrGroup74_index9 = 9;
    public static final int AttrGroup74_index10 = 10;
    public static final int AttrGroup74_index11 = 11;
    public static final int AttrGroup74_index12 = 12;
    public static final int AttrGroup74_index13 = 13;
    public static final int AttrGroup74_index14 = 14;
    public static final int AttrGroup74_index15 = 15;
    public static final int AttrGroup74_index16 = 16;
    /**
     * Jumps past 17 and 18, so index19 selects 2130969652, two places after the 2130969543 picked
     * by index16.
     */
    public static final int AttrGroup74_index19 = 19;
    public static final int AttrGroup74_index20 = 20;
    public static final int AttrGroup74_index21 = 21;
    public static final int[] AttrGroup75 = new int[]{2130968754, 2130969569, 2130969612};
    public static final int AttrGroup75_index0 = 0;
    public static final int AttrGroup75_index1 = 1;
    public static final int AttrGroup75_index2 = 2;
    /**
     * Ten entries, but constants exist only for positions 1 to 4 and 6 to 9. Position 0 (16843277)
     * and position 5 (2130969448) have no constant and are read only by literal offsets.
     */
    public static final int[] AttrGroup76 = new int[]{16843277, 2130968945, 2130968946, 2130968947, 2130968948,
            2130969448, 2130969526, 2130969896, 2130969897, 2130969898};
    /**
     * There is no index0 constant, so this constant selects 2130968945, the second entry.
     */
    public static final int AttrGroup76_index1 = 1;
    public static final int AttrGroup76_index2 = 2;
    public static final int AttrGroup76_index3 = 3;
    public static final int AttrGroup76_index4 = 4;
    /**
     * Skips from 4 to 6: this selects 2130969526, while position 5 holds 2130969448.
     */
    public static final int AttrGroup76_index6 = 6;
    public static final int AttrGroup76_index7 = 7;
    public static final int AttrGroup76_index8 = 8;
    public static final int AttrGroup76_index9 = 9;
    /**
     * Ten entries with constants for all positions. Its first four values, 16843191 to 16843194,
     * are also positions 1 to 4 of AttrGroup74, where they are reached by AttrGroup74_index1 to
     * index4.
     */
    public static final int[] AttrGroup77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969182, 2130969194,
            2130969195, 2130969202, 2130969203, 2130969207};
    public static final int AttrGroup77_index0 = 0;
    public static final int AttrGroup77_index1 = 1;
    public static final int AttrGroup77_index2 = 2;
    public static final int AttrGroup77_index3 = 3;
    public static final int AttrGroup77_index4 = 4;
    public static final int AttrGroup77_index5 = 5;
    public static final int AttrGroup77_index6 = 6;
    public static final int AttrGroup77_index7 = 7;
    public static final int AttrGroup77_index8 = 8;
    public static final int AttrGroup77_index9 = 9;
    public static final int[] AttrGroup78 = new int[]{16843237, 2130968732, 2130968756, 2130968758, 2130968759,
            2130968760, 2130968761, 2130969543, 2130969572, 2130969580, 2130969643, 2130969652, 2130969653};
    /**
     * Eleven entries with constants for every position but 5, which holds 2130968727. The same id
     * is position 0 of AttrGroup82, where AttrGroup82_index0 names it.
     */
    public static final int[] AttrGroup79 = new int[]{16843015, 2130968717, 2130968719, 2130968721, 2130968722,
            2130968727, 2130968747, 2130968763, 2130969020, 2130969026, 2130969864};
    public static final int AttrGroup79_index0 = 0;
    public static final int AttrGroup79_index1 = 1;
    public static final int AttrGroup79_index2 = 2;
    public static final int AttrGroup79_index3 = 3;
    public static final int AttrGroup79_index4 = 4;
    /**
     * Picks up after the skipped position 5 and selects 2130968747.
     */
    public static final int AttrGroup79_index6 = 6;
    public static final int AttrGroup79_index7 = 7;
    public static final int AttrGroup79_index8 = 8;
    public static final int AttrGroup79_index9 = 9;
    public static final int AttrGroup79_index10 = 10;
    public static final int[] AttrGroup80 = new int[]{2130969644, 2130969645};
    public static final int[] AttrGroup81 = new int[]{2130968969, 2130968971, 2130968972, 2130968974, 2130969219};
    public static final int[] AttrGroup82 = new int[]{2130968727, 2130969864};
    public static final int AttrGroup82_index0 = 0;
    public static final int AttrGroup82_index1 = 1;
    /**
     * The pair 2130969572 and 2130969580 also appears side by side in AttrGroup24 at 20 and 21, in
     * AttrGroup29 at 37 and 38, in AttrGroup74 at 17 and 18 and in AttrGroup130 at 57 and 58. In
     * this array both positions have constants.
     */
    public static final int[] AttrGroup83 = new int[]{2130969572, 2130969580};
    public static final int AttrGroup83_index0 = 0;
    public static final int AttrGroup83_index1 = 1;
    public static final int[] AttrGroup84 = new int[]{2130969790, 2130969791, 2130969792, 2130969843, 2130969844,
            2130969845};
    /**
     * This array and AttrGroup86 differ only at position 0, so index1 and index2 select 16844159
     * and 2130969296 in both arrays.
     */
    public static final int[] AttrGroup85 = new int[]{16843958, 16844159, 2130969296};
    public static final int AttrGroup85_index0 = 0;
    public static final int AttrGroup85_index1 = 1;
    public static final int AttrGroup85_index2 = 2;
    public static final int[] AttrGroup86 = new int[]{16842804, 16844159, 2130969296};
    public static final int AttrGroup86_index0 = 0;
    public static final int AttrGroup86_index1 = 1;
    public static final int AttrGroup86_index2 = 2;
    public static final int[] AttrGroup87 = new int[]{2130968798, 2130969212};
    public static final int[] AttrGroup88 = new int[]{2130969315, 2130969317, 2130969441, 2130969661, 2130969810};
    public static final int[] AttrGroup89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] AttrGroup90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
            2130968632, 2130968870, 2130969153, 2130969154, 2130969450, 2130969586, 2130969832};
    public static final int[] AttrGroup91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969514, 2130969654};
    public static final int[] AttrGroup92 = new int[]{2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
            2130969391};
    public static final int[] AttrGroup93 = new int[]{2130968635, 2130968636, 2130968979, 2130969431, 2130969433,
            2130969478, 2130969519, 2130969520, 2130969521, 2130969852};
    public static final int[] AttrGroup94 = new int[]{2130969452, 2130969455};
    public static final int[] AttrGroup95 = new int[]{2130968640, 2130968933, 2130969221, 2130969392, 2130969432,
            2130969590};
    public static final int[] AttrGroup96 = new int[]{2130968949, 2130969222};
    public static final int[] AttrGroup97 = new int[]{2130969718, 2130969719, 2130969720};
    /**
     * Five entries with constants for every position; index4 selects 2130969572.
     */
    public static final int[] AttrGroup98 = new int[]{16843093, 16843097, 16843173, 2130969318, 2130969572};
    public static final int AttrGroup98_index0 = 0;
    public static final int AttrGroup98_index1 = 1;
    public static final int AttrGroup98_index2 = 2;
    public static final int AttrGroup98_index3 = 3;
    public static final int AttrGroup98_index4 = 4;
    /**
     * Fourteen entries with constants for positions 0 to 13; index9 selects 2130969205.
     */
    public static final int[] AttrGroup99 = new int[]{2130968663, 2130969001, 2130969180, 2130969181, 2130969186,
            2130969187, 2130969191, 2130969192, 2130969193, 2130969205, 2130969206, 2130969207, 2130969217,
            2130969376};
    public static final int AttrGroup99_index0 = 0;
    public static final int AttrGroup99_index1 = 1;
    public static final int AttrGroup99_index2 = 2;
    public static final int AttrGroup99_index3 = 3;
    public static final int AttrGroup99_index4 = 4;
    public static final int AttrGroup99_index5 = 5;
    public static final int AttrGroup99_index6 = 6;
    public static final int AttrGroup99_index7 = 7;
    public static final int AttrGroup99_index8 = 8;
    public static final int AttrGroup99_index9 = 9;
    public static final int AttrGroup99_index10 = 10;
    public static final int AttrGroup99_index11 = 11;
    public static final int AttrGroup99_index12 = 12;
    public static final int AttrGroup99_index13 = 13;
    public static final int[] AttrGroup100 = new int[]{2130969125, 2130969189, 2130969378, 2130969463, 2130969469};
    /**
     * Thirty-five ascending entries with no constants; four smaller values lead, then thirty-one
     * larger ids.
     */
    public static final int[] AttrGroup101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968694,
            2130968971, 2130968972, 2130968990, 2130969001, 2130969125, 2130969181, 2130969183, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
            2130969200, 2130969204, 2130969207, 2130969208, 2130969376, 2130969572, 2130969580, 2130969655, 2130969656,
            2130969657, 2130969658, 2130969833};
    public static final int[] AttrGroup102 = new int[]{2130968795, 2130969717};
    public static final int[] AttrGroup103 = new int[]{2130968645, 2130968976, 2130968977, 2130968978, 2130969295,
            2130969364, 2130969372, 2130969437, 2130969446, 2130969457, 2130969544, 2130969627, 2130969628, 2130969629,
            2130969630, 2130969631, 2130969834, 2130969835, 2130969836};
    public static final int[] AttrGroup104 = new int[]{16843126, 16843465, 2130969460};
    public static final int[] AttrGroup105 = new int[]{2130969640};
    public static final int[] AttrGroup106 = new int[]{16842972, 16843551, 2130969263, 2130969432, 2130969876};
    public static final int[] AttrGroup107 = new int[]{2130969350};
    public static final int AttrGroup107_index0 = 0;
    public static final int[] AttrGroup108 = new int[]{2130969383, 2130969868};
    public static final int[] AttrGroup109 = new int[]{2130969462, 2130969468};
    public static final int[] AttrGroup110 = new int[]{16842948, 16842987, 16842993, 2130969056, 2130969057,
            2130969058, 2130969059, 2130969060, 2130969223, 2130969542, 2130969618, 2130969633};
    public static final int[] AttrGroup111 = new int[]{2130969174};
    public static final int[] AttrGroup112 = new int[]{2130968684};
    public static final int AttrGroup112_index0 = 0;
    public static final int[] AttrGroup113 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968800,
            2130968861, 2130968950, 2130969117, 2130969155, 2130969220, 2130969522, 2130969523, 2130969558, 2130969559,
            2130969659, 2130969668, 2130969877};
    /**
     * Ten entries with constants for every position. The ids run from 2130968889 to 2130968899 but
     * skip 2130968894, so index5 selects 2130968895 rather than 2130968894.
     */
    public static final int[] AttrGroup114 = new int[]{2130968889, 2130968890, 2130968891, 2130968892, 2130968893,
            2130968895, 2130968896, 2130968897, 2130968898, 2130968899};
    public static final int AttrGroup114_index0 = 0;
    public static final int AttrGroup114_index1 = 1;
    public static final int AttrGroup114_index2 = 2;
    public static final int AttrGroup114_index3 = 3;
    public static final int AttrGroup114_index4 = 4;
    public static final int AttrGroup114_index5 = 5;
    public static final int AttrGroup114_index6 = 6;
    public static final int AttrGroup114_index7 = 7;
    public static final int AttrGroup114_index8 = 8;
    public static final int AttrGroup114_index9 = 9;
    public static final int[] AttrGroup115 = new int[]{2130968877, 2130968878, 2130968879, 2130968880, 2130968881,
            2130968882, 2130968883, 2130969572, 2130969580, 2130969652, 2130969653};
    public static final int[] AttrGroup116 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969123,
            2130969124, 2130969215, 2130969216, 2130969788, 2130969789, 2130969793, 2130969794, 2130969795, 2130969799,
            2130969800, 2130969801, 2130969805, 2130969839, 2130969840, 2130969841, 2130969846};
    public static final int[] AttrGroup117 = new int[]{2130969615, 2130969616, 2130969617};
    /**
     * Ten entries with a constant for each; index0 selects the lone smaller value, 16843039, and
     * index9 selects 2130969580.
     */
    public static final int[] AttrGroup118 = new int[]{16843039, 2130968612, 2130968637, 2130968660, 2130968663,
            2130968664, 2130969001, 2130969365, 2130969572, 2130969580};
    public static final int AttrGroup118_index0 = 0;
    public static final int AttrGroup118_index1 = 1;
    public static final int AttrGroup118_index2 = 2;
    public static final int AttrGroup118_index3 = 3;
    public static final int AttrGroup118_index4 = 4;
    public static final int AttrGroup118_index5 = 5;
    public static final int AttrGroup118_index6 = 6;
    public static final int AttrGroup118_index7 = 7;
    public static final int AttrGroup118_index8 = 8;
    public static final int AttrGroup118_index9 = 9;
    public static final int[] AttrGroup119 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969498};
    public static final int[] AttrGroup120 = new int[]{16842960, 2130968868};
    public static final int[] AttrGroup121 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] AttrGroup122 = new int[]{16843161};
    public static final int[] AttrGroup123 = new int[]{2130968951};
    public static final int[] AttrGroup124 = new int[]{16843044, 16843045, 16843074, 2130969592, 2130969626,
            2130969673, 2130969674, 2130969678, 2130969796, 2130969797, 2130969798, 2130969838, 2130969848,
            2130969849};
    public static final int[] AttrGroup125 = new int[]{2130969864};
    public static final int[] AttrGroup126 = new int[]{16842754, 16842994, 16843087};
    /**
     * Twenty-six ascending entries with no constants.
     */
    public static final int[] AttrGroup127 = new int[]{2130969681, 2130969685, 2130969686, 2130969692, 2130969693,
            2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702,
            2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969712,
            2130969714, 2130969715, 2130969716};
    /**
     * Sixteen entries, with constants for positions 0 to 10 plus 12 and 14.
     */
    public static final int[] AttrGroup128 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969099, 2130969108, 2130969721,
            2130969776};
    public static final int AttrGroup128_index0 = 0;
    public static final int AttrGroup128_index1 = 1;
    public static final int AttrGroup128_index2 = 2;
    public static final int AttrGroup128_index3 = 3;
    public static final int AttrGroup128_index4 = 4;
    public static final int AttrGroup128_index5 = 5;
    public static final int AttrGroup128_index6 = 6;
    public static final int AttrGroup128_index7 = 7;
    public static final int AttrGroup128_index8 = 8;
    public static final int AttrGroup128_index9 = 9;
    public static final int AttrGroup128_index10 = 10;
    /**
     * Positions 11 (16844165), 13 (2130969108) and 15 (2130969776) have no constants; index12
     * selects 2130969099 and index14 selects 2130969721.
     */
    public static final int AttrGroup128_index12 = 12;
    public static final int AttrGroup128_index14 = 14;
    public static final int[] AttrGroup129 = new int[]{2130969771};
    public static final int AttrGroup129_index0 = 0;
    /**
     * Sixty-seven entries; constants cover positions 0 to 56 and 59 to 66, leaving 57 and 58
     * unnamed.
     */
    public static final int[] AttrGroup130 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
            16843098, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
            2130968707, 2130968708, 2130968709, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905,
            2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969021, 2130969022, 2130969023,
            2130969024, 2130969025, 2130969027, 2130969028, 2130969031, 2130969127, 2130969128, 2130969129, 2130969130,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477,
            2130969488, 2130969489, 2130969490, 2130969511, 2130969512, 2130969513, 2130969572, 2130969580, 2130969635,
            2130969636, 2130969637, 2130969638, 2130969639, 2130969665, 2130969666, 2130969667};
    public static final int AttrGroup130_index0 = 0;
    public static final int AttrGroup130_index1 = 1;
    public static final int AttrGroup130_index2 = 2;
    public static final int AttrGroup130_index3 = 3;
    public static final int AttrGroup130_index4 = 4;
    public static final int AttrGroup130_index5 = 5;
    public static final int AttrGroup130_index6 = 6;
    public static final int AttrGroup130_index7 = 7;
    public static final int AttrGroup130_index8 = 8;
    public static final int AttrGroup130_index9 = 9;
    public static final int AttrGroup130_index10 = 10;
    public static final int AttrGroup130_index11 = 11;
    public static final int AttrGroup130_index12 = 12;
    public static final int AttrGroup130_index13 = 13;
    public static final int AttrGroup130_index14 = 14;
    public static final int AttrGroup130_index15 = 15;
    public static final int AttrGroup130_index16 = 16;
    public static final int AttrGroup130_index17 = 17;
    public static final int AttrGroup130_index18 = 18;
    public static final int AttrGroup130_index19 = 19;
    public static final int AttrGroup130_index20 = 20;
    public static final int AttrGroup130_index21 = 21;
    public static final int AttrGroup130_index22 = 22;
    public static final int AttrGroup130_index23 = 23;
    public static final int AttrGroup130_index24 = 24;
    public static final int AttrGroup130_index25 = 25;
    public static final int AttrGroup130_index26 = 26;
    public static final int AttrGroup130_index27 = 27;
    public static final int AttrGroup130_index28 = 28;
    public static final int AttrGroup130_index29 = 29;
    public static final int AttrGroup130_index30 = 30;
    public static final int AttrGroup130_index31 = 31;
    public static final int AttrGroup130_index32 = 32;
    public static final int AttrGroup130_index33 = 33;
    public static final int AttrGroup130_index34 = 34;
    public static final int AttrGroup130_index35 = 35;
    public static final int AttrGroup130_index36 = 36;
    public static final int AttrGroup130_index37 = 37;
    public static final int AttrGroup130_index38 = 38;
    public static final int AttrGroup130_index39 = 39;
    public static final int AttrGroup130_index40 = 40;
    public static final int AttrGroup130_index41 = 41;
    public static final int AttrGroup130_index42 = 42;
    public static final int AttrGroup130_index43 = 43;
    public static final int AttrGroup130_index44 = 44;
    public static final int AttrGroup130_index45 = 45;
    public static final int AttrGroup130_index46 = 46;
    public static final int AttrGroup130_index47 = 47;
    public static final int AttrGroup130_index48 = 48;
    public static final int AttrGroup130_index49 = 49;
    public static final int AttrGroup130_index50 = 50;
    public static final int AttrGroup130_index51 = 51;
    public static final int AttrGroup130_index52 = 52;
    public static final int AttrGroup130_index53 = 53;
    public static final int AttrGroup130_index54 = 54;
    public static final int AttrGroup130_index55 = 55;
    public static final int AttrGroup130_index56 = 56;
    /**
     * Positions 57 and 58 hold 2130969572 and 2130969580 with no constants, so index59 selects
     * 2130969635; index66 selects the last entry, 2130969667.
     */
    public static final int AttrGroup130_index59 = 59;
    public static final int AttrGroup130_index60 = 60;
    public static final int AttrGroup130_index61 = 61;
    public static final int AttrGroup130_index62 = 62;
    public static final int AttrGroup130_index63 = 63;
    public static final int AttrGroup130_index64 = 64;
    public static final int AttrGroup130_index65 = 65;
    public static final int AttrGroup130_index66 = 66;
    /**
     * Three entries with constants; index0 selects 16842804.
     */
    public static final int[] AttrGroup131 = new int[]{16842804, 2130969015, 2130969016};
    public static final int AttrGroup131_index0 = 0;
    public static final int AttrGroup131_index1 = 1;
    public static final int AttrGroup131_index2 = 2;
    /**
     * Thirty entries with no constants; positions 5 to 10 hold 2130968871 through 2130968876, the
     * same consecutive run found at positions 3 to 8 of AttrGroup1.
     */
    public static final int[] AttrGroup132 = new int[]{16842927, 16843072, 2130968718, 2130968808, 2130968809,
            2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130969314, 2130969316, 2130969366,
            2130969376, 2130969439, 2130969440, 2130969498, 2130969660, 2130969662, 2130969663, 2130969809, 2130969813,
            2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969820, 2130969821};
    public static final int[] AttrGroup133 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968663};
    public static final int[] AttrGroup134 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130969850};
    public static final int[] AttrGroup135 = new int[]{16842960, 2130968652, 2130968864, 2130968865, 2130968995,
            2130969222, 2130969429, 2130969478, 2130969634, 2130969851, 2130969853};
    public static final int[] AttrGroup136 = new int[]{2130968868, 2130969535, 2130969536, 2130969537, 2130969538};
    public static final int[] AttrGroup137 = new int[]{16842752, 16842970, 2130969464, 2130969467, 2130969786};
    public static final int[] AttrGroup138 = new int[]{16842964, 2130968663, 2130968664};
    public static final int[] AttrGroup139 = new int[]{16842948};
    /**
     * Three entries; like every array here it stays mutable through this public reference, and any
     * write would be seen by all readers.
     */
    public static final int[] AttrGroup140 = new int[]{16842960, 16842994, 16842995};
}
