/*
 * An intelligent person, such as the player: a person with a mind, an activity state, jobs and
 * talk entries. A suppressed person takes no part in the world until unsuppressed.
 */
package jalsarex.model.chars;

import jalsarex.model.GameBase;
import jalsarex.model.chars.job.JobList;
import jalsarex.model.talk.TalkList;

/**
 * Intelligent person.
 */
public class IntelPerson extends Person
{
    private static final long serialVersionUID = 2026122401L;

    private Mind mindM = new Mind();
    private ActStateEn stateM = ActStateEn.AWAKE;
    /** Thing within the location the person is on or in, null if none. */
    private GameBase subLocM;
    private boolean suppressM;
    private JobList jobsM;
    private TalkList talkListM = new TalkList();

    /** Mind. */
    public Mind getMind()
    {
        return mindM;
    }

    /** Set the activity state. */
    public void setState( final ActStateEn state )
    {
        stateM = state;
    }

    /** Set the thing within the location the person is on or in. */
    public void setSubLoc( final GameBase subLoc )
    {
        subLocM = subLoc;
    }

    /** True if suppressed: the person takes no part. */
    public boolean isSuppress()
    {
        return suppressM;
    }

    /** Set suppressed. */
    public void setSuppress( final boolean suppress )
    {
        suppressM = suppress;
    }

    /** True if alive and awake. */
    public boolean isAware()
    {
        return isAlive() && (stateM == ActStateEn.AWAKE);
    }

    /** The jobs, created when first asked for. */
    public JobList createGetJobs()
    {
        if ( jobsM == null )
            jobsM = new JobList();
        return jobsM;
    }

    /** Talk entries. */
    public TalkList getTalkList()
    {
        return talkListM;
    }

    /**
     * Clone with its own mind.
     */
    @Override
    public Object clone()
    {
        final IntelPerson copy = (IntelPerson) super.clone();
        copy.mindM = new Mind(mindM);
        return copy;
    }
}
