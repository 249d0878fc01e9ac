/*
 * Checks, through Robolectric's JobScheduler, that ProfigJobScheduler keeps at most one pending
 * job. Two schedule calls leave a single job carrying the second call's delay, and cancel leaves
 * none.
 */
package io.presage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import io.presage.common.profig.schedule.ProfigJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 15: one pending profig job, replaced by a new schedule, removed by cancel. */
@RunWith(RobolectricTestRunner.class)
public class ProfigJobSchedulerTest {

    @Test
    public void scheduleLeavesOneJobThatANewScheduleReplacesAndCancelRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        TaskScheduler scheduler = new ProfigJobScheduler(context);
        // Cancelling first clears any job left from before, so the empty check starts from a known
        // state.
        scheduler.cancel();
        assertTrue(jobs.getAllPendingJobs().isEmpty());

        // JobScheduler replaces a pending job scheduled again with the same id, so the count stays
        // at 1.
        scheduler.schedule(10_000);
        scheduler.schedule(60_000);
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        JobInfo job = pending.get(0);
        assertEquals(475439765, job.getId());
        assertEquals(ProfigJobService.class.getName(), job.getService().getClassName());
        assertEquals(60_000, job.getMinLatencyMillis());
        // The expected deadline is 12_000 ms past the 60_000 ms minimum, which is 1.2 times that
        // minimum.
        assertEquals(72_000, job.getMaxExecutionDelayMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        scheduler.cancel();
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }
}
