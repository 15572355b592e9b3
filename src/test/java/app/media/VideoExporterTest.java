package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.Step;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import data.ProgressRepository;

/** The jigsaw layouts of the colouring video (DialogGenerateVideo's pair and 2x2 parts): side by side, and a 2x2 grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoExporterTest {

    /** Exports the parts (sample files of the server's data) and returns the first frame of the MP4. */
    private static Picture export(String... parts) throws Exception {
        List<Level> levels = new ArrayList<>();
        Map<Level, File> bw = new HashMap<>();
        Map<Level, File> color = new HashMap<>();
        for (String part : parts) {
            Level level = new Level(part, ".png");
            levels.add(level);
            bw.put(level, new File("stubs/server/data/levels/" + part + ".png"));
            color.put(level, new File("stubs/server/data/levels/" + part + ".colored.png"));
            ProgressRepository.getInstance().addStep(part, new Step(20, 20));
            ProgressRepository.getInstance().addStep(part, new Step(40, 40));
        }
        String[] error = new String[1];
        VideoExporter exporter = new VideoExporter(levels, bw, color, new HashMap<>(), new VideoExporter.ExportListener() {
            public void onError(String reason) { error[0] = reason; }
            public void onProgress(Float progress) { }
            public void onFinished() { }
        });
        exporter.start();
        exporter.join();
        assertEquals(null, error[0]);
        File video = new File(LevelFileStore.getExportDirectory(), "ColoringProcess.mp4");
        assertTrue(video.length() > 0);
        return FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).getNativeFrame();
    }

    @Test
    public void pairIs1200x600AndFourPartsAre600x600() throws Exception {
        Picture pair = export("animals/fish", "animals/bird");
        assertEquals(1200, pair.getCroppedWidth());
        assertEquals(600, pair.getCroppedHeight());

        Picture quad = export("animals/fish", "animals/bird", "nature/sun", "flowers/rose");
        assertEquals(600, quad.getCroppedWidth());
        assertEquals(600, quad.getCroppedHeight());
    }
}
