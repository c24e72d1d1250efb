/*
 * Tests a binder stub by sending it parcels through transact the way another process would, then
 * reading the replies. An anonymous subclass gives fixed getter values and records the arguments
 * that tryRegister and report receive into the shared args field. tryRegister's result comes from
 * the registered field, which each test sets beforehand. Codes 1 to 5 map to getVersion, getToken,
 * tryRegister, report and getPushId.
 */
package cn.fensadex.service;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Parcel;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushServiceStubTest {

    /**
     * The stub must accept this token and answer INTERFACE_TRANSACTION with it.
     */
    private static final String DESCRIPTOR = "cn.fensadex.service.IPushService";

    /**
     * Stays null until tryRegister or report runs, so the refused-token test can show that neither
     * was reached.
     */
    private List<Object> args;
    private boolean registered;

    private final PushServiceStub stub = new PushServiceStub() {
        public int getVersion() { return 7; }
        public String getToken() { return "token"; }
        public String getPushId() { return "push-id"; }
        public boolean tryRegister(String except, String token, int index) {
            args = Arrays.asList(except, token, index);
            return registered;
        }
        public void report(String entityId, int num1, int num2) {
            args = Arrays.asList(entityId, num1, num2);
        }
    };

    // Sends a transaction as another process would and returns the reply past its exception header.
    private Parcel call(int code, String token, Object... values) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        for (Object v : values) {
            // Only String and Integer values are expected, since any other type fails the cast.
            // The write order must match the order in which the stub reads.
            if (v instanceof String) data.writeString((String) v); else data.writeInt((Integer) v);
        }
        // Rewinds so the stub reads from the interface token onward.
        data.setDataPosition(0);
        assertTrue(stub.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        // Consumes the header and rethrows any exception the stub wrote into it.
        reply.readException();
        return reply;
    }

    @Test
    public void descriptorAndLocalLookup() throws Exception {
        assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));
        Parcel reply = Parcel.obtain();
        // This reply holds only the descriptor, with no exception header, so it is read directly.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());
    }

    @Test
    public void gettersReplyTheirValues() throws Exception {
        assertEquals(7, call(1, DESCRIPTOR).readInt());
        assertEquals("token", call(2, DESCRIPTOR).readString());
        assertEquals("push-id", call(5, DESCRIPTOR).readString());
    }

    @Test
    public void tryRegisterReadsArgumentsInOrderAndRepliesBooleanAsInt() throws Exception {
        registered = true;
        // A true result comes back as int 1 and false as 0.
        assertEquals(1, call(3, DESCRIPTOR, "a", "b", 9).readInt());
        assertEquals(Arrays.asList("a", "b", 9), args);
        registered = false;
        assertEquals(0, call(3, DESCRIPTOR, "a", "b", 9).readInt());
    }

    @Test
    public void reportReadsArgumentsInOrderAndRepliesOnlyTheHeader() throws Exception {
        // Zero remaining bytes shows that report writes nothing after the header.
        assertEquals(0, call(4, DESCRIPTOR, "entity", 3, -2).dataAvail());
        assertEquals(Arrays.asList("entity", 3, -2), args);
    }

    @Test
    public void wrongInterfaceTokenIsRefused() {
        // Nothing reaches report, so args stays null.
        assertThrows(SecurityException.class, () -> call(4, "other.Interface", "entity", 3, -2));
        assertNull(args);
    }

    @Test
    public void unknownCodeReturnsFalse() throws Exception {
        // Code 6 matches no method, so transact returns false.
        assertFalse(stub.transact(6, Parcel.obtain(), Parcel.obtain(), 0));
    }
}
