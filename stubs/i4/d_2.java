/* Stand-in for i4.d_2, a renamed confetti library's particle generator (no served artifact), kept
 * under the name the code uses: makes one particle from a random source. */
package i4;

import java.util.Random;

import particles.Particle;

public interface d_2 {
    Particle generate(Random random);
}
