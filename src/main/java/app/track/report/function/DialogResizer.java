package app.track.report.function;

import com.briletia.trackreport.database.TrackReportDataBaseRepository;

import io.reactivex.functions.Function;

/**
 * The step of TrackReportDataBaseRepository.deleteTrackReportDriverInfos(vin) that runs on the io
 * thread: deletes the vin's driver points.
 */
public class DialogResizer implements Function<String, Boolean> {
    private final TrackReportDataBaseRepository repository;

    public DialogResizer(TrackReportDataBaseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Boolean apply(String vin) {
        return repository.deleteDriverInfosByVin(vin);
    }
}
