/*
 * Schedules one deferred run of ProfigJobService through Android's JobScheduler, and can cancel
 * it, with both methods using the same fixed job id.
 */
package io.presage

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import io.presage.common.profig.schedule.ProfigJobService

internal class ProfigJobScheduler(private val context: Context) :
    TaskScheduler {
    companion object {
        /**
         * Shared by schedule and cancel, so cancel removes the job that schedule created.
         */
        private const val JOB_ID = 475439765
    }

    private val jobScheduler = context
        .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    override fun schedule(delayInMillis: Long) {
        val component = ComponentName(context, ProfigJobService::class.java)
        // The job may run from the delay up to 20% past it.
        val builder = JobInfo.Builder(JOB_ID, component)
            .setMinimumLatency(delayInMillis)
            .setOverrideDeadline((delayInMillis * 1.2).toLong())
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)
        // Scheduling again with the same id replaces any pending job rather than adding a second
        // one.
        jobScheduler.schedule(builder.build())
    }

    override fun cancel() {
        jobScheduler.cancel(JOB_ID)
    }
}
