package index.tag;

/**
 * Sorting helper behind an index bar: fills pinyin, abbreviation and index tag, then sorts.
 */
public interface SuspensionTag {

    /** Fills each item's pinyin and abbreviation from its target text. */
    SuspensionTag setPinyinAndAbbr(java.util.List<app.index.base.PinyinIndexBean> list);

    /** Sets each item's index tag from the first letter of its pinyin. */
    SuspensionTag setBaseIndexTags(java.util.List<app.index.base.PinyinIndexBean> list);

    /** Fills pinyin and tags, then sorts the list in place by them. */
    SuspensionTag sortByPinyin(java.util.List<app.index.base.PinyinIndexBean> list);
}
