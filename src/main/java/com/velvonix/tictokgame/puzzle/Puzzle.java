package com.velvonix.tictokgame.puzzle;

import java.util.Random;

/**
 * State of a sliding puzzle: a grid of columns x rows cells holding tile numbers, one cell empty.
 * Tile i belongs at cell i; the empty cell belongs last. A tile next to the empty cell slides into
 * it.
 */
public class Puzzle {

    private int columns;
    private int rows;
    /**
     * cells[i] is the number of the tile now at cell i; the empty cell holds getEmptyTile().
     */
    private int[] cells = new int[0];
    private int emptyCell;
    private final Random random = new Random();

    /**
     * Builds the solved grid with the given size.
     */
    public void init(int columns, int rows) {
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
        cells = new int[this.columns * this.rows];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = i;
        }
        emptyCell = cells.length - 1;
    }

    /**
     * Mixes the tiles by sliding random tiles into the empty cell, so the result can always be
     * solved. A grid of one cell, or one already solved after mixing, is mixed again where it can
     * be.
     */
    public void scramble() {
        if (cells.length < 2) {
            return;
        }
        // An odd number of moves leaves the empty cell away from its own cell.
        int moves = cells.length * cells.length * 4 + 1;
        int previous = -1;
        do {
            for (int i = 0; i < moves; i++) {
                int[] neighbours = neighboursOf(emptyCell);
                int next;
                // Sliding straight back undoes the last move, so it is skipped when there is a
                // choice.
                do {
                    next = neighbours[random.nextInt(neighbours.length)];
                } while (next == previous && neighbours.length > 1);
                previous = emptyCell;
                swap(next, emptyCell);
                emptyCell = next;
            }
        } while (isSolved());
    }

    /**
     * Slides the tile at (column, row) into the empty cell if the two are side by side.
     *
     * @return true if a tile moved
     */
    public boolean move(int column, int row) {
        if (column < 0 || row < 0 || column >= columns || row >= rows) {
            return false;
        }
        int cell = row * columns + column;
        for (int neighbour : neighboursOf(emptyCell)) {
            if (neighbour == cell) {
                swap(cell, emptyCell);
                emptyCell = cell;
                return true;
            }
        }
        return false;
    }

    public boolean isSolved() {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != i) {
                return false;
            }
        }
        return true;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Number of the tile at cell (column, row).
     */
    public int getTile(int column, int row) {
        return cells[row * columns + column];
    }

    /**
     * Number that marks the empty cell.
     */
    public int getEmptyTile() {
        return cells.length - 1;
    }

    private int[] neighboursOf(int cell) {
        int column = cell % columns;
        int row = cell / columns;
        int[] found = new int[4];
        int count = 0;
        if (column > 0) found[count++] = cell - 1;
        if (column < columns - 1) found[count++] = cell + 1;
        if (row > 0) found[count++] = cell - columns;
        if (row < rows - 1) found[count++] = cell + columns;
        int[] result = new int[count];
        System.arraycopy(found, 0, result, 0, count);
        return result;
    }

    private void swap(int a, int b) {
        int tile = cells[a];
        cells[a] = cells[b];
        cells[b] = tile;
    }
}
