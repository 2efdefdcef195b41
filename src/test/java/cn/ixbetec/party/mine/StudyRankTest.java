/*
 * Opens the study rank from the Mine tab and checks the branch list together with the user's own
 * place in the header above it. The wait covers both parts, since the list and the header text are
 * filled separately; the rows are then read in order for rank, height, name, time and medal.
 */
package cn.ixbetec.party.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;

/** Study rank: the user's own place and the branch's members by study time, medals for the first three. */
public class StudyRankTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rankShowsMyPlaceAndTheBranchBestFirst() {
        TabMainActivity main = MineTabTest.mineTab();
        main.findViewById(R.id.ll_study_sort).performClick();
        StudyRankActivity rank = nextScreen(main, StudyRankActivity.class);
        RecyclerView rv = (RecyclerView) rank.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter() != null && text(rank.getWindow().getDecorView(), R.id.tv_my_rank).length() > 0);
        screenshot(rank, "study-rank");

        // branch 1 only (user 4004 of branch 2 studied most), most seconds of reads first
        String[] names = {"王志强", "张建国", "赵敏", "孙立", "李红"};
        String[] times = {"2小时30分钟", "1小时30分钟", "50分钟", "10分钟", "0分钟"};
        assertEquals(names.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Ranks are shown 1-based: row 0 shows "1".
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_rank));
            // Rows are 64 dp high; at density 2.0 that is Math.round(128.0), 128 pixels.
            assertEquals(Math.round(64 * row.getResources().getDisplayMetrics().density), row.getHeight());
            assertEquals(names[i], text(row, R.id.tv_name));
            assertEquals(times[i], text(row, R.id.tv_time));
            // Only the first three rows show the medal background; the rest are INVISIBLE rather
            // than GONE.
            assertEquals(i < 3 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iv_bg).getVisibility());
        }
        // The user's own place is second, matching names[1] and times[1] in the list.
        assertEquals("第2名", text(rank.getWindow().getDecorView(), R.id.tv_my_rank));
        assertEquals("张建国", text(rank.getWindow().getDecorView(), R.id.tv_my_name));
        assertEquals("1小时30分钟", text(rank.getWindow().getDecorView(), R.id.tv_my_time));
    }
}
