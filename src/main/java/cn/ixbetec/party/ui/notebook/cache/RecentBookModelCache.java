/*
 * Keeps a few recently used book models keyed by book id in one shared instance; put and get are
 * synchronized, so calls from several threads do not overlap.
 */
package cn.ixbetec.party.ui.notebook.cache;

import cn.ixbetec.open.api.bean.obj.TFOBookModel;

import java.util.WeakHashMap;

public class RecentBookModelCache {
    private static RecentBookModelCache instance = new RecentBookModelCache();

    /**
     * Keys are held weakly, so an entry can vanish once its id string is no longer referenced
     * elsewhere.
     */
    private WeakHashMap<String, TFOBookModel> models;
    private RecentBookModelCache() {
        models = new WeakHashMap<>(4);
    }

    synchronized public void put(String bookId, TFOBookModel bookModel) {
        // When more than three entries remain, the whole map is cleared before inserting, so it
        // holds at most four entries.
        if(models.size() > 3) {
            models.clear();
        }
        models.put(bookId, bookModel);
    }

    synchronized public TFOBookModel get(String bookId) {
        if(models.containsKey(bookId))
            return models.get(bookId);
        else
            return null;
    }

    public static RecentBookModelCache getInstance() {
        return instance;
    }
}
