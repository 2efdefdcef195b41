package cn.ixbetec.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The settings screen's cache size and "clear cache" rest on these. */
public class CacheFileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sizeCountsNestedFilesAndDeleteRemovesThem() throws Exception {
        File root = tmp.newFolder("cache");
        File sub = new File(root, "a/b");
        sub.mkdirs();
        write(new File(root, "x"), 1000);
        write(new File(sub, "y"), 2048);

        assertEquals(3048, CacheFileUtils.getDirectorySize(root));
        assertEquals("3.0K", CacheFileUtils.formatSize(3048));
        assertEquals("0K", CacheFileUtils.formatSize(0));
        assertEquals("2.0M", CacheFileUtils.formatSize(2 * 1048576));

        CacheFileUtils.deleteRecursively(root);
        assertFalse(new File(sub, "y").exists());
    }

    private static void write(File f, int n) throws Exception {
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(new byte[n]);
        }
    }
}
