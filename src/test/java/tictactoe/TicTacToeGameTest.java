/*
 * Checks TicTacToeGame's win and draw detection and its best-move choice on boards built by
 * replaying cell indices.
 */
package tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TicTacToeGameTest {

    /**
     * The char passed to place marks the first move, and play returns the next game, so each
     * result must be kept.
     */
    private static TicTacToeGame playAll(char first, int... cells) {
        TicTacToeGame game = new TicTacToeGame();
        game.place(first);
        for (int cell : cells) {
            game = game.play(cell);
        }
        return game;
    }

    @Test
    public void aLineWinsAndAFullBoardWithoutOneIsADraw() {
        TicTacToeGame won = playAll('o', 0, 3, 1, 4, 2);
        assertTrue(won.isOver());
        assertTrue(won.hasWon('o'));
        assertFalse(won.hasWon('x'));

        // x takes 0, 8, 7, 2, 3 and o takes 4, 1, 6, 5, which fills the board with no line.
        TicTacToeGame draw = playAll('x', 0, 4, 8, 1, 7, 6, 2, 5, 3);
        assertTrue(draw.isOver());
        assertFalse(draw.hasWon('x') || draw.hasWon('o'));
        assertFalse(playAll('x', 0, 4).isOver());
    }

    @Test
    public void bestMoveTakesAWinBeforeBlockingAndBlocksALoss() {
        // x: 0, 1 (wins at 2); o: 3, 4 (would win at 5); x to move.
        assertEquals(2, playAll('x', 0, 3, 1, 4).bestMove());
        // o: 0, 1 threaten 2; x has 4 only; x to move must block.
        assertEquals(2, playAll('o', 0, 4, 1).bestMove());
    }
}
