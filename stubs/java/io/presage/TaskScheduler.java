// Stand-in for the Ogury (Presage) SDK (not served by any registry): schedules the SDK's profile
// refresh; the app's ProfigJobScheduler implements it with JobScheduler.
package io.presage;

public interface TaskScheduler {

    void schedule(long delayInMillis);

    void cancel();
}
