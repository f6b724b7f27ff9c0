/*
 * The view holds no puzzle logic of its own: it reads the Puzzle to draw and calls move() on a
 * tap, redrawing after each successful slide. Drawing maps each tile number to a slice of the
 * bitmap and each grid cell to a slice of the view, so the picture stretches to the view's size.
 * The solvedReported flag keeps onPuzzleSolved from firing twice and is cleared by the overridden
 * invalidate() whenever the puzzle is not solved.
 */
package com.velvonix.tictokgame.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a Puzzle with its tiles cut from a bitmap, and slides a tile when it is tapped. Once the
 * tiles are back in order the whole picture shows and the listener hears of it, once per scramble.
 */
public class PuzzleView extends View {

    private final PuzzleInterface listener;
    private final Puzzle puzzle;
    private Bitmap bitmap;
    /**
     * True once onPuzzleSolved has fired for the current solved state.
     */
    private boolean solvedReported;
    private final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint();
    private final Rect source = new Rect();
    private final Rect target = new Rect();

    public PuzzleView(Context context, PuzzleInterface listener, Puzzle puzzle) {
        super(context);
        this.listener = listener;
        this.puzzle = puzzle;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2f);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void invalidate() {
        // A redraw is asked for after each new scramble, so a solved report is allowed again.
        if (puzzle != null && !puzzle.isSolved()) {
            solvedReported = false;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getColumns() is 0 until Puzzle.init has run, so nothing is drawn before then.
        if (bitmap == null || puzzle.getColumns() == 0) {
            return;
        }
        int columns = puzzle.getColumns();
        int rows = puzzle.getRows();
        // When the puzzle is solved, the empty cell is filled too, because the whole bitmap is
        // stretched over the view with no grid lines.
        if (puzzle.isSolved()) {
            source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            target.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, source, target, tilePaint);
            return;
        }
        float cellWidth = getWidth() / (float) columns;
        float cellHeight = getHeight() / (float) rows;
        float tileWidth = bitmap.getWidth() / (float) columns;
        float tileHeight = bitmap.getHeight() / (float) rows;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int tile = puzzle.getTile(column, row);
                if (tile == puzzle.getEmptyTile()) {
                    continue;
                }
                // Example: tile 5 in a 3x3 grid comes from bitmap column 2, row 1 (5 % 3, 5 / 3);
                // in a 300px-wide view its target cell is 100px wide.
                int tileColumn = tile % columns;
                int tileRow = tile / columns;
                source.set((int) (tileColumn * tileWidth), (int) (tileRow * tileHeight),
                        (int) ((tileColumn + 1) * tileWidth), (int) ((tileRow + 1) * tileHeight));
                target.set((int) (column * cellWidth), (int) (row * cellHeight),
                        (int) ((column + 1) * cellWidth), (int) ((row + 1) * cellHeight));
                canvas.drawBitmap(bitmap, source, target, tilePaint);
            }
        }
        for (int column = 1; column < columns; column++) {
            canvas.drawLine(column * cellWidth, 0, column * cellWidth, getHeight(), linePaint);
        }
        for (int row = 1; row < rows; row++) {
            canvas.drawLine(0, row * cellHeight, getWidth(), row * cellHeight, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || puzzle.getColumns() == 0 || puzzle.isSolved()) {
            return false;
        }
        // Only the lift of the finger counts, so a drag acts on the cell where it is released.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap at x=250 in a 300px view with 3 columns maps to column 2; a point past the
            // right edge gives column 3, which Puzzle.move rejects.
            int column = (int) (event.getX() / (getWidth() / (float) puzzle.getColumns()));
            int row = (int) (event.getY() / (getHeight() / (float) puzzle.getRows()));
            if (puzzle.move(column, row)) {
                super.invalidate();
                if (puzzle.isSolved() && !solvedReported) {
                    solvedReported = true;
                    listener.onPuzzleSolved();
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the view receive the
        // later ACTION_UP.
        return true;
    }

    public interface PuzzleInterface {
        void onPuzzleSolved();
    }
}
