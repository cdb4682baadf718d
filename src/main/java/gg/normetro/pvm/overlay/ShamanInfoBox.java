/*
 * Draws a bottom-left stats panel for the shaman plugin: a title, one row whose label and value
 * are both fixed strings, and rows for elapsed run time, the current task, whether loot picking is
 * on, the kill count and kills per hour. The title and labels are not literals. A static
 * initializer first fills an int table, then decodes each label into a string table through one of
 * three helpers, and render reads both tables by index. Live values are read from the plugin, its
 * task manager and the loot picker on every render call.
 */
package gg.normetro.pvm.overlay;

import com.google.inject.Inject;

import app.shaman.tasks.LootPicker;
import app.shaman.tasks.ShamanHelper;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.pvm.SquireShamansPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class ShamanInfoBox extends OverlayPanel {
  /**
   * Holds the decoded title and labels at slots constants[1] through constants[8]; a slot is null
   * if its decoding threw.
   */
  private static String[] strings;

  private LootPicker lootPicker;

  private final SquireShamansPlugin plugin;
  /**
   * Taken from the plugin once in the constructor, so later changes to the plugin's manager are
   * not seen here.
   */
  private final TaskManager taskManager;

  private static int[] constants;

  private final ShamanHelper helper;

  static {
    // Must run before initStrings, because the string table's size, its slot indexes and the
    // cipher mode in the decode helpers all read this table.
    initConstants();
    initStrings();
  }

  // Decrypts a Base64 DES payload, keyed by the first 8 bytes of the key's digest
  private static String decryptDes(String s, String s2) {
    try {
      final SecretKeySpec secretKeySpec = new SecretKeySpec(
          Arrays.copyOf(MessageDigest
              .getInstance("")
              .digest(s2.getBytes(StandardCharsets.UTF_8)), constants[11]),
          "DES");
      final Cipher instance = Cipher.getInstance("DES");
      // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
      instance.init(constants[3], secretKeySpec);
      return new String(instance.doFinal(Base64.getDecoder()
          .decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (final Exception e) {
      e.printStackTrace();
      // Callers store this null as a label, so a failed decode shows up as a missing label rather
      // than an exception.
      return null;
    }
  }

  private static void initStrings() {
    // Sized from constants[11] (8), which matches the eight slots filled below, indexes 0 through
    // 7.
    strings = new String[constants[11]];
    strings[constants[1]] = decryptDes(
        "",
        "");
    strings[constants[2]] = decryptCipher(
        "",
        "");
    strings[constants[3]] = decryptDes(
        "",
        "");
    strings[constants[4]] = decryptDes(
        "",
        "");
    strings[constants[5]] = decryptXor(
        "",
        "");
    strings[constants[6]] = decryptXor(
        "",
        "");
    strings[constants[7]] = decryptCipher(
        "",
        "");
    strings[constants[8]] = decryptXor(
        "",
        "");
  }

  // Decrypts a Base64 payload with a key made from the full digest of the key string
  private static String decryptCipher(final String s, final String s2) {
    try {
      // Unlike decryptDes, the whole digest output becomes the key, so the digest length has to be
      // a key size the cipher accepts.
      final SecretKeySpec secretKeySpec = new SecretKeySpec(
          MessageDigest.getInstance("")
              .digest(s2.getBytes(StandardCharsets.UTF_8)),
          "");
      final Cipher instance = Cipher
          .getInstance("");
      instance.init(constants[3], secretKeySpec);
      return new String(instance.doFinal(
          Base64.getDecoder()
              .decode(s.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (final Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static boolean isLess(final int n, final int n2) {
    return n < n2;
  }

  // Index and layout constants: 10, 0, 1, 2, 3, 4, 5, 6, 7, 258, 20, 8
  private static void initConstants() {
    constants = new int[12];
    constants[0] = (0x51 ^ 0x5B);
    constants[1] = ((0x12 ^ 0x4A ^ (0xA3 ^ 0xC2)) & (142 + 28 - 97 + 81 ^ 115 + 84 - 183 + 147
        ^ -" ".length()));
    constants[2] = " ".length();
    constants[3] = "  ".length();
    constants[4] = "   ".length();
    constants[5] = (0x50 ^ 0x54);
    constants[6] = ((114 + 112 - 130 + 37) ^ (66 + 112 - 166 + 116));
    constants[7] = (0x5B ^ 0x5D);
    constants[8] = (0x1B ^ 0x1C);
    constants[9] = (-(~0x6C12 & 0x7CDB) & (~0xC14 & 0x1DDE));
    constants[10] = (0x12 ^ 0x35 ^ (0xA2 ^ 0x91));
    constants[11] = (0x56 ^ 0x5E);
  }

  @Override
  public Dimension render(final Graphics2D graphics) {
    // Returning null draws nothing for this frame and skips building the rows.
    if (plugin.isPaintDisabled()) {
      return null;
    }
    // Measured from the plugin's start time to now. It is recomputed here and again inside
    // hourlyRate, so the two may differ by a few milliseconds.
    final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
    this.panelComponent.setBorder(
        new Rectangle(constants[0], constants[0], constants[0], constants[0]));
    this.panelComponent.getChildren()
        .add(TitleComponent.builder()
            .color(ColorScheme.BRAND_ORANGE)
            .text(strings[constants[1]])
            .build());
    this.panelComponent.getChildren()
        .add(LineComponent.builder()
            .left(strings[constants[2]])
            .right(strings[constants[3]])
            .build());
    this.panelComponent.getChildren()
        .add(LineComponent.builder()
            .left(strings[constants[4]])
            .right(Time.format(duration))
            .build());
    this.panelComponent.getChildren()
        .add(LineComponent.builder()
            .left(strings[constants[5]])
            .right(taskManager.getCurrentTask())
            .build());
    this.panelComponent.getChildren()
        .add(LineComponent.builder()
            .left(strings[constants[6]])
            .right(String.valueOf(lootPicker.isEnabled()))
            .build());
    this.panelComponent.getChildren()
        .add(LineComponent.builder()
            .left(strings[constants[7]])
            .right(String.valueOf(plugin.getKills()))
            .build());
    this.panelComponent.getChildren()
        .add(LineComponent.builder()
            .left(strings[constants[8]])
            .right("" + this.hourlyRate(plugin.getKills()))
            .build());
    final int width = constants[9];
    // With the listed constants this asks for a width of 258 + 20 = 278 and a height of 0.
    this.panelComponent
        .setPreferredSize(new Dimension(width + constants[10], constants[1]));
    return super.render(graphics);
  }

  public long hourlyRate(final int n) {
    final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
    // Guards the division. When no time has passed, the rate is 0 rather than a divide-by-zero.
    if (!duration.isZero()) {
      // Scales kills to one hour. For example, 30 kills over 30 minutes gives 30 * 3,600,000 /
      // 1,800,000 = 60. The result is truncated to int before being widened to long.
      return (int) ((double) n * Duration.ofHours(1L).toMillis() / duration.toMillis());
    }
    return 0L;
  }

  // Base64-decodes the payload and XORs it with the repeating key
  private static String decryptXor(String decode, final String s) {
    // The payload is decoded from Base64 and read back as UTF-8 text, so the XOR works on UTF-16
    // chars, not raw bytes.
    decode = new String(Base64.getDecoder()
        .decode(decode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder sb = new StringBuilder();
    final char[] charArray = s.toCharArray();
    int keyIndex = constants[1];
    final char[] charArray2 = decode.toCharArray();
    final int length = charArray2.length;
    int i = constants[1];
    while (isLess(i, length)) {
      final char c = charArray2[i];
      // The key index wraps with modulo, so a short key repeats over a long payload. An empty key
      // makes this a division by zero on the first character, while an empty payload skips the
      // loop and returns "".
      sb.append((char) (c ^ charArray[keyIndex % charArray.length]));
      "".length();
      ++keyIndex;
      ++i;
      "".length();
      if ((0xC6 ^ 0xC2) == 0) {
        return null;
      }
    }
    return String.valueOf(sb);
  }

  @Inject
  private ShamanInfoBox(final SquireShamansPlugin plugin,
      final ShamanHelper helper, final LootPicker lootPicker) {
    this.plugin = plugin;
    // Requires the plugin's manager to be available when the overlay is built.
    this.taskManager = plugin.getManager();
    this.helper = helper;
    this.lootPicker = lootPicker;
    this.setPosition(OverlayPosition.BOTTOM_LEFT);
  }
}
