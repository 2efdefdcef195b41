package cn.ixbetec.open.api.bean.obj;

import java.util.HashSet;
import java.util.Set;

/**
 * Which edit buttons a book's pod type offers. Cover keys: 0 template, 8 background colour.
 * Content keys: 6 layout, 11 background image, 12 add pages, 13 remove pages, 17 pendant.
 */
public class TFOEditFuncConfig {

    private final Set<Integer> coverEnabled = new HashSet<>();
    private final Set<Integer> contentEnabled = new HashSet<>();

    /**
     * Every pod type may change its cover; pod type 2 (notebooks) keeps its fixed pages and only
     * changes their backgrounds and pendants.
     */
    public static TFOEditFuncConfig genConfig(int podType) {
        TFOEditFuncConfig config = new TFOEditFuncConfig();
        config.coverEnabled.add(0);
        config.coverEnabled.add(8);
        config.contentEnabled.add(11);
        config.contentEnabled.add(17);
        if (podType != 2) {
            config.contentEnabled.add(6);
            config.contentEnabled.add(12);
            config.contentEnabled.add(13);
        }
        return config;
    }

    public boolean getCoverEnableBy(int key) {
        return coverEnabled.contains(key);
    }

    public boolean getContentEnableBy(int key) {
        return contentEnabled.contains(key);
    }
}
