// Stand-in for the Ogury (Presage) SDK (not served by any registry): the job that refreshes the
// SDK's profile from its server. With no server to reach, a job has nothing to do and finishes at
// once.
package io.presage.common.profig.schedule;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class ProfigJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
