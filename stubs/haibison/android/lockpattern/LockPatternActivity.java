// Stand-in (see README, stubs/) for the pattern lock screen: not the real library.
package haibison.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import haibison.android.lockpattern.b.a_2;

/**
 * Stand-in for the pattern lock library's screen: a 3x3 grid of cells that the user taps in order
 * to draw a pattern, and a Done button that ends it.
 * Creator: the pattern is drawn twice and must match; it is saved when auto-save is on, and the
 * result is RESULT_OK with the pattern in the char[] extra f_3.
 * Comparator: the saved pattern gives RESULT_OK, a wrong one asks again, and the fifth wrong one
 * ends with RESULT_FAILED. Every result, back (RESULT_CANCELED) included, carries the number of
 * tries in the int extra d_3.
 */
public class LockPatternActivity extends Activity {
    public static final String d_3 = "haibison.android.lockpattern.RETRY_COUNT";
    public static final String f_3 = "haibison.android.lockpattern.PATTERN";
    public static final int RESULT_FAILED = RESULT_FIRST_USER + 1;
    static final String ACTION_CREATE = "haibison.android.lockpattern.CREATE";
    static final String ACTION_COMPARE = "haibison.android.lockpattern.COMPARE";
    static final int MAX_TRIES = 5;
    static final int CELL_COLOR = Color.LTGRAY;
    static final int DRAWN_COLOR = Color.rgb(0x79, 0x55, 0x48);

    /** Builds the intent that starts the creator or the comparator. */
    public static class b {
        private final Intent intent;

        private b(Context context, String action) {
            intent = new Intent(action, null, context, LockPatternActivity.class);
        }

        public static b a(Context context) {
            return new b(context, ACTION_CREATE);
        }

        public static b b(Context context) {
            return new b(context, ACTION_COMPARE);
        }

        public void a(Activity activity, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    final StringBuilder pattern = new StringBuilder();
    final Button[] cells = new Button[9];
    String firstPattern;
    int tries = 0;
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        message.setText(isCreator() ? "Draw a pattern" : "Draw your pattern");
        root.addView(message);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(this);
            for (int column = 0; column < 3; column++) {
                final int index = row * 3 + column;
                cells[index] = new Button(this);
                cells[index].setBackgroundColor(CELL_COLOR);
                cells[index].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        draw(index);
                    }
                });
                LinearLayout.LayoutParams cellSize = new LinearLayout.LayoutParams(0, 160, 1);
                cellSize.setMargins(8, 8, 8, 8);
                line.addView(cells[index], cellSize);
            }
            root.addView(line);
        }
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
        root.addView(done);
        setContentView(root);
        setResult(RESULT_CANCELED, resultIntent());
    }

    boolean isCreator() {
        return ACTION_CREATE.equals(getIntent().getAction());
    }

    /** Adds a cell to the pattern; each cell counts once. In stealth mode the cell does not change. */
    void draw(int index) {
        char cell = (char) ('1' + index);
        if (pattern.indexOf(String.valueOf(cell)) >= 0)
            return;
        pattern.append(cell);
        if (!a_2.a_3.a(this))
            cells[index].setBackgroundColor(DRAWN_COLOR);
    }

    void done() {
        String drawn = pattern.toString();
        clear();
        if (drawn.isEmpty())
            return;
        if (isCreator()) {
            if (firstPattern == null) {
                firstPattern = drawn;
                message.setText("Draw the pattern again to confirm");
            } else if (firstPattern.equals(drawn)) {
                if (a_2.b.a(this))
                    a_2.savePattern(this, drawn);
                setResult(RESULT_OK, resultIntent().putExtra(f_3, drawn.toCharArray()));
                finish();
            } else {
                firstPattern = null;
                message.setText("The patterns differ, draw a new one");
            }
            return;
        }
        tries++;
        if (drawn.equals(a_2.savedPattern(this))) {
            setResult(RESULT_OK, resultIntent());
            finish();
        } else if (tries >= MAX_TRIES) {
            setResult(RESULT_FAILED, resultIntent());
            finish();
        } else {
            setResult(RESULT_CANCELED, resultIntent());
            message.setText("Wrong pattern, try again");
        }
    }

    void clear() {
        pattern.setLength(0);
        for (Button cell : cells)
            cell.setBackgroundColor(CELL_COLOR);
    }

    Intent resultIntent() {
        return new Intent().putExtra(d_3, tries);
    }
}
