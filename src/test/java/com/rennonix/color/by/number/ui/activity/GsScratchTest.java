package com.rennonix.color.by.number.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.Level;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GsScratchTest {
    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Test
    public void all() throws Exception {
        MainActivity main = Launch.main(null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        List<Level> levels = new java.util.ArrayList<>();
        java.nio.file.Path root = java.nio.file.Paths.get("stubs/server/data/levels");
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                String rel = root.relativize(f).toString();
                if (rel.contains(".colored") || rel.contains(".small") || rel.contains(".texture") || rel.endsWith(".svg") || java.nio.file.Files.isDirectory(f)) continue;
                String ext = rel.substring(rel.lastIndexOf('.'));
                String url = rel.substring(0, rel.lastIndexOf('.'));
                Level l = new Level(url, ext);
                l.setExclusive(java.nio.file.Files.exists(root.resolve(url + ".texture.jpg")));
                l.setVector(java.nio.file.Files.exists(root.resolve(url + ".svg")));
                levels.add(l);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Level level : levels) {
            main.startActivity(GameActivity.createIntent(main, level));
            GameActivity game = Launch.next(main, GameActivity.class);
            RecyclerView palette = game.findViewById(R.id.recyclerView);
            for (int i = 0; i < 80 && palette.getAdapter() == null && !game.isFinishing(); i++) Launch.idle(100);
            Intent again = shadowOf(game).getNextStartedActivity();
            sb.append(level.getFileName()).append(level.getFormat()).append(" vec=").append(level.isVector()).append(" exc=").append(level.isExclusive())
              .append(" finishing=").append(game.isFinishing())
              .append(" palette=").append(palette.getAdapter() == null ? -1 : palette.getAdapter().getItemCount())
              .append(" restart=").append(again != null).append('\n');
            game.finish();
            Launch.idle(200);
        }
        System.out.println("RESULT\n" + sb);
    }
}
