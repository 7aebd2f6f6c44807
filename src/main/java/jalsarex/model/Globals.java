package jalsarex.model;

import jalsarex.parser.dict.Noun;

import java.io.Serializable;

/**
 * Global parameters.
 */
public class Globals
    implements Serializable
{
    private static final long serialVersionUID = 2012042308L;

    /**
     * Money type, defaults to ``coin''.
     */
    private Noun moneyDenomM = Noun.findOrCreate("coin","currency",null);

    /**
     * The version string, followed by the date.
     */
    private final String versionM = "V0.31 $Date: 2020/04/21 16:58:02 $";

    private final String copyrightM
        = "(c) 2005-2020 Alex Smith";

    /**
     * True if quest messages should be shown.
     */
    private boolean showQuestMsgsM = true;

    /**
     * True if sub quest messages should be shown.
     */
    private boolean showSubquestMsgsM = true;

    /**
     * Experience factor.
     */
    private Var expFacM = new Var(333);

    /**
     * Factor for work done. Controls dig rate,
     * work advancement. Larger values are
     * faster.
     */
    private Var workFacM = new Var(1000);

    /**
     * Chance of base dig acting,
     * expressed as required work done.
     */
    private Var baseDigEffM = new Var(1000);

    /**
     * Number of kcals needed for a HP.
     */
    private int kcalsForHpM = 300;

    /**
     * Default potion potency.
     */
    private VarConst potionPotencyM = new VarConst(500);

    /**
     * Potion duration in minutes.
     * Note: this is to be multiplied by a
     * potion base duration.
     */
    private int potionDurationMinM = 24*60; // 1 day, 1440 min

    /**
     * Initial number of HP at level=1.
     */
    private int initialHpM = 6;

    /**
     * Number HP rolls added to base. Default=1, 1d4.
     */
    private int lvlHpRollM = 1;

    /**
     * Number of sides on HP die. Default=4 (1d4+base HP).
     */
    private int lvlHpSidesM = 4;

    /**
     * Base number of HP to add. Default=2 (2+1d4).
     */
    private int lvlHpBaseM = 2;

    /**
     * Maximum elaps time chunk in min.
     */
    private int elapseTimeChunkM = 5;

    public boolean isShowQuestMsgs()
    {
        // Defaults to true, so quest messages are on until turned off.
        return showQuestMsgsM;
    }

    public void setShowQuestMsgs( final boolean show )
    {
        showQuestMsgsM = show;
    }

    public boolean isShowSubquestMsgs()
    {
        // This is switched separately from the main quest flag, so subquest messages can be hidden
        // while quest messages stay on.
        return showSubquestMsgsM;
    }

    public void setShowSubquestMsgs( final boolean show )
    {
        showSubquestMsgsM = show;
    }

    /**
     * Get noun used for currency.
     */
    public Noun getMoneyDenom()
    {
        return moneyDenomM;
    }

    /**
     * Get money as a singular string noun.
     */
    public String getMoney()
    {
        // Passing false asks the Noun for its singular form; getMonies passes true for the plural.
        return moneyDenomM.toString(false);
    }

    /**
     * Get money as a plural string noun.
     */
    public String getMonies()
    {
        return moneyDenomM.toString(true);
    }

    /**
     * Get money symbol, the first character of the
     * currency noun root.
     */
    public char getMoneySymbol()
    {
        // Takes the first character of the noun's root, so a root of "coin" gives 'c'.
        return moneyDenomM.getRoot().charAt(0);
    }

    /**
     * Set currency money denomination.
     */
    public void setMoneyDenom( final String coinDenom )
    {
        // The noun is found or created in the "currency" category. Changing it affects getMoney,
        // getMonies and getMoneySymbol at once.
        moneyDenomM = Noun.findOrCreate(coinDenom,"currency",null);
    }

    /**
     * Get experience gain adjustment factor.
     */
    public Var getExpFac()
    {
        // Returns the stored Var itself, which defaults to a Var of 333. setExpFac replaces the
        // whole object rather than its value.
        return( expFacM );
    }

    public void setExpFac(Var expFac)
    {
        expFacM = expFac;
    }

    /**
     * Potion duration in minutes.
     * Note: this is to be multiplied by a
     * potion base duration.
     */
    public int getPotionDurationMin()
    {
        // The default is 24*60 = 1440. Under the rule stated on the field, a potion with base
        // duration 2 would last 2 * 1440 = 2880 minutes.
        return potionDurationMinM;
    }

    /**
     * Get the default potion potency.
     */
    public VarConst getPotionPotency()
    {
        // The default is a VarConst of 500, and no setter exists for it, so this stays at its
        // initial object.
        return potionPotencyM;
    }

    /**
     * Get work factor. Controls dig rate,
     * work advancement. Larger values are
     * faster.
     */
    public Var getWorkFac()
    {
        return(workFacM);
    }

    /**
     * Set work factor.
     */
    public void setWorkFac(Var workFac)
    {
        workFacM = workFac;
    }

    /**
     * Chance of base dig acting,
     * expressed as required work done.
     */
    public Var getBaseDigEff()
    {
        // Defaults to a Var of 1000, the same as the work factor. Both are replaced as whole
        // objects by their setters.
        return baseDigEffM;
    }

    /**
     * Set base dig eff.
     */
    public void setBaseDigEff(Var baseDigEff)
    {
        baseDigEffM = baseDigEff;
    }

    /**
     * Number of kcals per HP natural healing.
     */
    public int getKcalsForHp()
    {
        // The default is 300, so, for example, 900 kcals are worth 3 HP of natural healing.
        return kcalsForHpM;
    }

    /**
     * Set number of kcals per HP natural healing.
     */
    public void setKcalsForHp(int kcalsForHp)
    {
        kcalsForHpM = kcalsForHp;
    }

    /**
     * Get copyright message.
     */
    public String getCopyright()
    {
        return( copyrightM );
    }

    /**
     * Get version message.
     */
    public String getVersion()
    {
        final int index = versionM.indexOf(" $Date");

        // Cuts the version text at the " $Date" marker, keeping only the leading version label.
        return( versionM.substring(0,index) );
    }

    /**
     * Initial HP at level 1.
     */
    public int getInitialHp()
    {
        return initialHpM;
    }

    /**
     * Set initial HP at level 1.
     *
     * @param hp new hp value
     */
    public void setInitialHp(final int hp)
    {
        initialHpM = hp;
    }

    /**
     * Get HP roll, number of die rolls added to base.
     */
    public int getLvlHpRoll()
    {
        // With the defaults of 1 roll, 4 sides and base 2, the stated 2+1d4 gain ranges from 3 to
        // 6 HP.
        return lvlHpRollM;
    }

    /**
     * Set HP rolls added to base.
     *
     * @param rolls number of rolls
     */
    public void setLvlHpRoll(final int rolls)
    {
        lvlHpRollM = rolls;
    }

    /**
     * Get HP die side count.
     */
    public int getLvlHpSides()
    {
        return lvlHpSidesM;
    }

    /**
     * Set HP die side count.
     *
     * @param sides number of sides per die
     */
    public void setLvlHpSides(final int sides)
    {
        lvlHpSidesM = sides;
    }

    /**
     * Get base HP count added.
     */
    public int getLvlHpBase()
    {
        return lvlHpBaseM;
    }

    /**
     * Set base HP count.
     *
     * @param baseHp base hp count added
     */
    public void setLvlHpBase(final int baseHp)
    {
        lvlHpBaseM = baseHp;
    }

    /**
     * Maximum elaps time chunk in minutes during play.
     */
    public int getElapseTimeChunk()
    {
        // The default is 5 minutes, and no setter exists, so this chunk size is fixed.
        return elapseTimeChunkM;
    }
}
