package app.track.report.function;

import com.briletia.trackreport.database.TrackReportDataBaseRepository;
import com.briletia.trackreport.database.TrackReportDriverInfoEntity;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * The step of TrackReportDataBaseRepository.deleteTrackReportDriverInfos(list) that runs on the io
 * thread: deletes the listed driver points by their transId.
 */
public class BottomSheetResizer implements Function<List<TrackReportDriverInfoEntity>, Boolean> {
    private final TrackReportDataBaseRepository repository;

    public BottomSheetResizer(TrackReportDataBaseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Boolean apply(List<TrackReportDriverInfoEntity> infos) {
        return repository.deleteDriverInfosByTransIds(infos);
    }
}
