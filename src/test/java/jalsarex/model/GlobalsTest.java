/*
 * Checks the default money nouns, symbol and version, then shows that setMoneyDenom changes the
 * singular noun, builds the plural by adding "s", and takes the symbol from the first letter.
 */
package jalsarex.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GlobalsTest
{
    @Test
    void moneyNounsAndVersion()
    {
        final Globals glob = new Globals();
        assertEquals("coin", glob.getMoney());
        assertEquals("coins", glob.getMonies());
        assertEquals('c', glob.getMoneySymbol());
        assertEquals("V0.31", glob.getVersion());

        glob.setMoneyDenom("florin");
        assertEquals("florin", glob.getMoney());
        assertEquals("florins", glob.getMonies());
        assertEquals('f', glob.getMoneySymbol());
    }
}
