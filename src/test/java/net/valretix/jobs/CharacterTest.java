package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import net.valretix.GameTest;
import net.valretix.client.menu.AstroMenuRegistry;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CharacterTest extends GameTest {
	@Test
	void explore() {
		openMenu();
		clickExact("Player");
		String[] ids = {"fly","gravity","fall","drown","antivoid","heal","feed","armor","luck"};
		for (String id : ids) { var e = AstroMenuRegistry.byId(id);
			var d = game.client.field_1773.lastFrame.texts.stream().filter(t -> t.text().equals(e.name)).findFirst();
			clickRow(e.name); game.ticks(2);
			var d2 = game.client.field_1773.lastFrame.texts.stream().filter(t -> t.text().equals(e.name)).findFirst();
			try { var screen = game.client.field_1755; var f = screen.getClass().getDeclaredField("hits"); f.setAccessible(true); var hc = screen.getClass().getDeclaredField("hitCount"); hc.setAccessible(true);
				Object[] hits = (Object[]) f.get(screen); int n = hc.getInt(screen);
				for (int i = 0; i < n; i++) { Object h = hits[i]; var c = h.getClass(); java.util.function.Function<String,Integer> g = nm -> { try { var ff = c.getDeclaredField(nm); ff.setAccessible(true); return ff.getInt(h);} catch (Exception e2) { throw new RuntimeException(e2);} }; int x = g.apply("x"), y = g.apply("y"), w = g.apply("w"), hh = g.apply("h");
					if (game.client.field_1729.x() >= x && game.client.field_1729.x() < x + w && game.client.field_1729.y() >= y && game.client.field_1729.y() < y + hh) System.out.println("  HIT " + i + " " + x + "," + y + " " + w + "x" + hh); }
			} catch (Exception ex) { throw new RuntimeException(ex); }
			System.out.println("ROW " + e.name + " " + e.on() + " before " + d + " after " + d2 + " mouse " + game.client.field_1729.x() + "," + game.client.field_1729.y());
		}
	}
}
