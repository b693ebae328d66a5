package tai.mengzhu.circle.base;

/**
 * Posted by RestAlarmReceiver when a rest's alarm fires; TrainActivity then moves on to the next set.
 * Declares no fields or methods, so instances carry no state.
 */
public class RestAlarmEvent {
}
