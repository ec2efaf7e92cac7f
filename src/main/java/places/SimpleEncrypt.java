package places;

public class SimpleEncrypt {
  // Scheme: each char c in 32..126 was shifted forward by key k (mode 0: 7, mode 1: 13) as 32+(c-32+k)%95; other chars unchanged.
  public String performDecryption(byte[] data, int mode) {
    int key = mode == 1 ? 13 : 7;
    char[] c = new String(data).toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] >= 32 && c[i] <= 126)
        c[i] = (char) (32 + (c[i] - 32 - key + 95) % 95);
    }
    return new String(c);
  }
}
