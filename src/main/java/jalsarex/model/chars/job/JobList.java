/*
 * The jobs a character does.
 */
package jalsarex.model.chars.job;

import jalsarex.model.chars.job.jobs.JobTrade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List of jobs.
 */
public class JobList
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final List<JobTrade> jobsM = new ArrayList<>();

    /** Add a job. */
    public void add( final JobTrade job )
    {
        jobsM.add(job);
    }

    /** The jobs. */
    public List<JobTrade> getJobs()
    {
        return jobsM;
    }
}
