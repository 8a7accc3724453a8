/*
 * bestMove scores each free cell by playing it on a copy and running a negamax search through
 * score. score recurses through play until a win or a full board, with hasWon and isOver deciding
 * where the recursion stops. A game's board array is never written after construction, while place
 * changes the turn of this game only.
 */
package tictactoe;

/**
 * A tic-tac-toe board. Cells are 0..8, row by row; 'x' and 'o' are the two marks and ' ' a free
 * cell. play returns a new game, so a search can try moves without changing this one.
 */
public class TicTacToeGame {

    /**
     * Three rows, three columns and the two diagonals.
     */
    private static final int[][] LINES = {
            {0, 1, 2}, {3, 4, 5}, {6, 7, 8},
            {0, 3, 6}, {1, 4, 7}, {2, 5, 8},
            {0, 4, 8}, {2, 4, 6}
    };

    private final char[] board;
    private char turn;

    public TicTacToeGame() {
        this(new char[]{' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '}, 'x');
    }

    private TicTacToeGame(char[] board, char turn) {
        this.board = board;
        this.turn = turn;
    }

    // Sets the mark that moves first.
    public void place(char player) {
        turn = player;
    }

    // Puts the mark of the player to move on the cell and hands the turn over.
    public TicTacToeGame play(int cell) {
        char[] next = board.clone();
        // Callers must pass a free cell from 0 to 8; whatever was there is overwritten.
        next[cell] = turn;
        return new TicTacToeGame(next, turn == 'x' ? 'o' : 'x');
    }

    public boolean hasWon(char player) {
        for (int[] line : LINES) {
            if (board[line[0]] == player && board[line[1]] == player && board[line[2]] == player) {
                return true;
            }
        }
        return false;
    }

    public boolean isOver() {
        if (hasWon('x') || hasWon('o')) {
            return true;
        }
        for (char cell : board) {
            if (cell == ' ') {
                return false;
            }
        }
        return true;
    }

    // The free cell that is best for the player to move, by minimax; -1 when the game is over.
    public int bestMove() {
        int best = -1;
        int bestScore = Integer.MIN_VALUE;
        for (int cell = 0; cell < 9; cell++) {
            if (board[cell] == ' ') {
                // Negated because the child's score is from the opponent's side; the strict >
                // keeps the lowest cell among equal scores.
                int score = -play(cell).score();
                if (score > bestScore) {
                    bestScore = score;
                    best = cell;
                }
            }
        }
        return best;
    }

    // The value of this board for the player to move: above 0 a win, below 0 a loss, sooner counts more.
    private int score() {
        char other = turn == 'x' ? 'o' : 'x';
        // Only the side that just moved can have completed a line, so only that side is checked.
        if (hasWon(other)) {
            return -10 + free();
        }
        // With no winner, a finished board is full, which is a draw.
        if (isOver()) {
            return 0;
        }
        // The game is not over here, so at least one free cell exists and best is always replaced
        // before it is negated.
        int best = Integer.MIN_VALUE;
        for (int cell = 0; cell < 9; cell++) {
            if (board[cell] == ' ') {
                best = Math.max(best, -play(cell).score());
            }
        }
        return best;
    }

    private int free() {
        int count = 0;
        for (char cell : board) {
            if (cell == ' ') {
                count++;
            }
        }
        return count;
    }
}
