/*
 * A way out of a location in one direction. The target is an id looked up relative to the
 * location, so "kitchen" finds a sibling location.
 */
package jalsarex.model.loc;

import jalsarex.model.DirEn;
import jalsarex.model.GameBase;

/**
 * Exit of a location.
 */
public class Exit extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    private DirEn dirM;
    private String targetM;
    private Location locationM;
    private String descM;
    private String lockedDescM;
    private String travelDescM;

    /** Direction. */
    public DirEn getDir()
    {
        return dirM;
    }

    /** Set the direction. */
    public void setDir( final DirEn dir )
    {
        dirM = dir;
    }

    /** Set the id of the target location. */
    public void setTarget( final String target )
    {
        targetM = target;
    }

    /** Location the exit leads out of. */
    public Location getLocation()
    {
        return locationM;
    }

    /** Set the location the exit leads out of. */
    public void setLocation( final Location location )
    {
        locationM = location;
    }

    /**
     * The location the exit leads to, null if there is none.
     */
    public Location getTargetLoc()
    {
        final GameBase base = locationM.lookupRel(targetM);
        return (base instanceof Location) ? (Location) base : null;
    }

    /** Description. */
    public String getDesc()
    {
        return descM;
    }

    /** Set the description. */
    public void setDesc( final String desc )
    {
        descM = desc;
    }

    /** Description when locked. */
    public String getLockedDesc()
    {
        return lockedDescM;
    }

    /** Set the description when locked. */
    public void setLockedDesc( final String desc )
    {
        lockedDescM = desc;
    }

    /** Description of going through. */
    public String getTravelDesc()
    {
        return travelDescM;
    }

    /** Set the description of going through. */
    public void setTravelDesc( final String desc )
    {
        travelDescM = desc;
    }
}
