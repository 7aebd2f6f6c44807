/*
 * Loads a character's jobs: each <job> is a trade.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.chars.job.JobList;
import jalsarex.model.chars.job.jobs.JobTrade;

import org.xml.sax.Attributes;

/**
 * Jobs handler.
 */
public class JobsHandler extends BaseContentHandler
{
    /**
     * Job list that receives each trade created inside this element.
     */
    private final JobList jobsM;

    /**
     * Create for a job list.
     */
    public JobsHandler( final JobList jobs, final BaseContentHandler parent, final String tag )
    {
        super( parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "JobsHandler("+jobs+", reader, "+parent+", "+tag+")" );
        jobsM = jobs;
    }

    @Override
    protected Object create( final String name, final Attributes attrs )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+name+", attrs)" );
        // Only a "job" tag is built here, as a JobTrade; other tags go to the base create.
        return name.equals("job") ? new JobTrade() : super.create(name, attrs);
    }

    @Override
    protected void created( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+name+", "+obj+")" );
        // Only JobTrade objects are added, and only when hasPrevId() reports false; anything else
        // the base builds is left out of the list.
        if ( !hasPrevId() && (obj instanceof JobTrade) )
            jobsM.add( (JobTrade) obj );
    }
}
