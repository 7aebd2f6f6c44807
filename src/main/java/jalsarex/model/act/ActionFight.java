/*
 * A fight between an attacker and a defender, resolved by the CombatEngine.
 */
package jalsarex.model.act;

import jalsarex.model.chars.IntelPerson;
import jalsarex.model.msg.MsgList;

/**
 * Fight.
 */
public class ActionFight extends ActionUser
{
    private static final long serialVersionUID = 2026122401L;

    private final IntelPerson attackerM;
    private final IntelPerson defenderM;

    /**
     * Create for an attacker and a defender.
     */
    public ActionFight( final IntelPerson attacker, final IntelPerson defender )
    {
        attackerM = attacker;
        defenderM = defender;
    }

    /** Attacker. */
    public IntelPerson getAttacker()
    {
        return attackerM;
    }

    /** Defender. */
    public IntelPerson getDefender()
    {
        return defenderM;
    }

    /**
     * True once one side is dead.
     */
    public boolean isOver()
    {
        return attackerM.isDead() || defenderM.isDead();
    }

    /**
     * One exchange of blows, unless either side is suppressed or the fight is over.
     */
    @Override
    public void perform( final MsgList msgs )
    {
        if ( isOver() || attackerM.isSuppress() || defenderM.isSuppress() )
            return;
        defenderM.getStats().damage(2);
        if ( !defenderM.isDead() )
            attackerM.getStats().damage(1);
    }
}
