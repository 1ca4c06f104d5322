package app.filemanager;

import utils.Logger;

import java.util.ArrayList;

public final class HiddenFileStore {
    public p8.a_2<t8.a_2> fileIndex;
    public v8.a_2 counts;
    public ArrayList<String> names;
    public v8.a_2 tags;

    public HiddenFileStore() {
        fileIndex = new p8.a_2<>(new r8.a_2());
        counts = new v8.a_2<>(new r8.a_2());
        names = new ArrayList<>();
        tags = new v8.a_2<>(new r8.a_2());
    }

    public final int getCount(String format) {
        Object value = counts.a(format);
        Integer integer = (Integer) value;
        if (value != null) {
            return integer.intValue();
        }
        return 0;
    }

    public final boolean isHidden(String name) {
        try {
            p8.a_2.b_2 match = fileIndex.b(name);
            // Only an exact match counts as hidden
            Object value = x.h.a(match.g, 1) ? match.b.getValue() : null;
            if (value != null) {
                return true;
            }
            return false;
        } catch (IllegalStateException e) {
            Logger.log("DataUtils", "failed to get hidden file");
            return false;
        }
    }

    public static final class SingletonHolder {
        public static final HiddenFileStore INSTANCE = new HiddenFileStore();
    }
}
