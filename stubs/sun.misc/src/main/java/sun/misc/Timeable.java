// Stand-in for the JDK's former sun.misc.Timeable (removed from Java 17): the owner of a Timer, called when it expires.
package sun.misc;

public interface Timeable {

	void tick(Timer timer);
}
